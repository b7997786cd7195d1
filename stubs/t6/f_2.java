// Stand-in for ExoPlayer 2's ExoTrackSelection as R8 renamed it; used only as a type.
package t6;

public interface f_2 {
}
