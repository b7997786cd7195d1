// Stands in for Firebase Analytics' set-user-id task (renamed); a null id clears it.
package measurement;

public final class MeasurementTask implements Runnable {
    private final MeasurementClient client;
    private final String userId;

    public MeasurementTask(MeasurementClient client, String userId, int unused) {
        this.client = client;
        this.userId = userId;
    }

    @Override
    public void run() {
        client.setUserId(userId);
    }
}
