// Stand-in for ExoPlayer 2's util Consumer under a renamed package.
package playerutil;

public interface Consumer<T> {
    void accept(T value);
}
