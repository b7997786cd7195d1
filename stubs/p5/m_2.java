// Stand-in for ExoPlayer 2's MediaCodecInfo as R8 renamed it (a: the codec's name).
package p5;

public final class m_2 {
    public final String a;

    public m_2(String name) {
        this.a = name;
    }
}
