// Stand-in for ExoPlayer 2's MediaCodecUtil as R8 renamed it; g_2 is its ScoreProvider (b: the score
// of a codec, higher first).
package p5;

public final class s_2 {
    private s_2() {
    }

    public interface g_2 {
        int b(Object codecInfo);
    }
}
