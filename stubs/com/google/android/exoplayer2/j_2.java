// Stand-in for ExoPlayer 2's DeviceInfo as R8 renamed it (b(i): Bundle key).
package com.google.android.exoplayer2;

public final class j_2 implements g_2 {
    public final int playbackType;
    public final int minVolume;
    public final int maxVolume;

    public j_2(int playbackType, int minVolume, int maxVolume) {
        this.playbackType = playbackType;
        this.minVolume = minVolume;
        this.maxVolume = maxVolume;
    }

    /** The Bundle key of a field: its number in base 36. */
    public static String b(int field) {
        return Integer.toString(field, 36);
    }
}
