// Stand-in for ExoPlayer 2's HlsPlaylistTracker as R8 renamed it; only its listener type (b_2) is used.
package com.google.android.exoplayer2.source.hls;

public interface f_2 {
    interface b_2 {
    }
}
