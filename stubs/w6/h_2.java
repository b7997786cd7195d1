// Stand-in for ExoPlayer 2's util Consumer as R8 renamed it.
package w6;

public interface h_2<T> {
    void accept(T value);
}
