// Stand-in for ExoPlayer 2's Assertions under a renamed package.
package mediautil;

public final class Assertions {
    private Assertions() {
    }

    /** @throws IllegalArgumentException when the expression is false */
    public static void checkArgument(boolean expression) {
        if (!expression) throw new IllegalArgumentException();
    }
}
