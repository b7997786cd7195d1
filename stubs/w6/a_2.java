// Stand-in for ExoPlayer 2's Assertions as R8 renamed it (a: checkArgument).
package w6;

public final class a_2 {
    private a_2() {
    }

    /** @throws IllegalArgumentException when the expression is false */
    public static void a(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
