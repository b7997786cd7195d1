// Stand-in for ExoPlayer 2's Id3Decoder as R8 renamed it; a_2 is its FramePredicate (e: whether to
// decode a frame, given the tag's major version and the frame id's bytes).
package v5;

public final class g_2 {
    private g_2() {
    }

    public interface a_2 {
        boolean e(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
