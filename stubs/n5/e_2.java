// Stand-in for an ExoPlayer 2 container extractor as R8 renamed it; the app only creates it.
package n5;

public final class e_2 implements d5.i_2 {
    public final int flags;

    public e_2(int flags) {
        this.flags = flags;
    }
}
