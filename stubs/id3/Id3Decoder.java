// Stand-in for ExoPlayer 2's Id3Decoder under a renamed package; only its FramePredicate is used.
package id3;

public final class Id3Decoder {
    private Id3Decoder() {
    }

    /** Whether to decode a frame, given the tag's major version and the frame id's bytes. */
    public interface FramePredicate {
        boolean evaluate(int majorVersion, int id0, int id1, int id2, int id3);
    }
}
