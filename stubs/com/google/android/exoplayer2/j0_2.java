// Stand-in for ExoPlayer 2's TracksInfo as R8 renamed it: the groups of tracks and their state.
// a_2 is TrackGroupInfo (e: its Creator); the app reads none of its fields, so it keeps the values of
// the Bundle it was rebuilt from.
package com.google.android.exoplayer2;

import android.os.Bundle;

import java.util.List;

public final class j0_2 implements g_2 {
    public final List<a_2> trackGroupInfos;

    public j0_2(List<a_2> trackGroupInfos) {
        this.trackGroupInfos = trackGroupInfos;
    }

    public static final class a_2 implements g_2 {
        public static final g_2.a_2<j0_2.a_2> e = j0_2.a_2::new;

        public final Bundle values;

        public a_2(Bundle values) {
            this.values = new Bundle(values);
        }
    }
}
