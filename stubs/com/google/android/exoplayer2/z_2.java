// Stand-in for ExoPlayer 2's Player as R8 renamed it. Nested: b_2 Commands, c_2 Listener,
// f_2 PositionInfo.
package com.google.android.exoplayer2;

import android.util.SparseBooleanArray;

public interface z_2 {
    /** The commands a player accepts (b: none). */
    final class b_2 implements g_2 {
        public static final b_2 b = new b_2(new w6.l_2(new SparseBooleanArray(), null), null);

        public final w6.l_2 flags;

        /** The second argument is R8's unused marker parameter. */
        public b_2(w6.l_2 flags, Object unused) {
            this.flags = flags;
        }
    }

    /** Player events as R8 renamed them (a: a no-argument event, k: tracks changed). */
    interface c_2 {
        void a();

        void k(z5.s0_2 trackGroups, media.MediaTrack trackSelections);
    }

    /** A playback position (b(i): Bundle key). */
    final class f_2 implements g_2 {
        public final Object windowUid;
        public final int windowIndex;
        public final r_2 mediaItem;
        public final Object periodUid;
        public final int periodIndex;
        public final long positionMs;
        public final long contentPositionMs;
        public final int adGroupIndex;
        public final int adIndexInAdGroup;

        public f_2(Object windowUid, int windowIndex, r_2 mediaItem, Object periodUid, int periodIndex,
                long positionMs, long contentPositionMs, int adGroupIndex, int adIndexInAdGroup) {
            this.windowUid = windowUid;
            this.windowIndex = windowIndex;
            this.mediaItem = mediaItem;
            this.periodUid = periodUid;
            this.periodIndex = periodIndex;
            this.positionMs = positionMs;
            this.contentPositionMs = contentPositionMs;
            this.adGroupIndex = adGroupIndex;
            this.adIndexInAdGroup = adIndexInAdGroup;
        }

        /** The Bundle key of a field: its number in base 36. */
        public static String b(int field) {
            return Integer.toString(field, 36);
        }
    }
}
