// Stand-in for an ExoPlayer 2 media source as R8 renamed it; c_2 pairs a source with the session
// reference (b) to release with it.
package z5;

public final class j0_2 {
    private j0_2() {
    }

    public static final class c_2 {
        public final c5.j_2.b_2 b;

        public c_2(c5.j_2.b_2 b) {
            this.b = b;
        }
    }
}
