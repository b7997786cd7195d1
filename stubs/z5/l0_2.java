// Stand-in for ExoPlayer 2's SequenceableLoader as R8 renamed it (b: next load position,
// d: continueLoading, e: isLoading, f: buffered position, g: reevaluateBuffer). Long.MIN_VALUE
// means the end of the source.
package z5;

public interface l0_2 {
    long b();

    boolean d(long positionUs);

    boolean e();

    long f();

    void g(long positionUs);
}
