// Stand-in for ExoPlayer 2's Allocator as R8 renamed it; used only as a type.
package v6;

public interface b_2 {
}
