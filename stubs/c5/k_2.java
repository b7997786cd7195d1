// Stand-in for the body of ExoPlayer 2's empty DrmSessionReference as R8 renamed it: releasing it
// does nothing.
package c5;

public final class k_2 {
    private k_2() {
    }

    public static void a() {
    }
}
