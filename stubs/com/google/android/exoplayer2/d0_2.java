// Stand-in for ExoPlayer 2's RendererCapabilities as R8 renamed it; used only as a type.
package com.google.android.exoplayer2;

public interface d0_2 {
}
