// Stand-in for ExoPlayer 2's TrackGroupArray as R8 renamed it; used only as a type.
package z5;

public final class s0_2 {
}
