// Stands in for Firebase Analytics' set-user-id task (obfuscated).
package b8;

public final class e_2 implements Runnable {
    private final q_2 core;
    private final String userId;

    public e_2(q_2 core, String userId, int unused) {
        this.core = core;
        this.userId = userId;
    }

    @Override
    public void run() {
        core.setUserId(userId);
    }
}
