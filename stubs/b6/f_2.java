// Stand-in for an ExoPlayer 2 text/metadata decoder type as R8 renamed it; its nested a_2 is
// implemented by the app's callbacks without any method of its own.
package b6;

public interface f_2 {
    interface a_2 {
    }
}
