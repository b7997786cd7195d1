// Stand-in for ExoPlayer 2's Timeline as R8 renamed it (t(i): Bundle key, b: fromBundleListRetriever).
// Nested: b_2 Period, c_2 RemotableTimeline, d_2 Window.
package com.google.android.exoplayer2;

import android.os.Bundle;
import android.os.IBinder;
import android.os.Parcel;
import android.os.RemoteException;

import java.util.ArrayList;
import java.util.List;

public abstract class i0_2 implements g_2 {
    private static final long TIME_UNSET = -9223372036854775807L;

    /** The Bundle key of a field: its number in base 36. */
    public static String t(int field) {
        return Integer.toString(field, 36);
    }

    /**
     * Rebuilds each Bundle a list-retriever binder hands out. The binder is asked from an index on and
     * replies with (1, Bundle) pairs, then 2 to be asked again or 0 at the end. A null binder gives
     * the empty list.
     */
    public static <T extends g_2> t9.u_2<T> b(g_2.a_2<T> creator, IBinder binder) {
        if (binder == null) return (t9.u_2<T>) t9.p0_2.e;
        List<Object> values = new ArrayList<>();
        int replyCode = 1;
        while (replyCode != 0) {
            Parcel data = Parcel.obtain();
            Parcel reply = Parcel.obtain();
            try {
                data.writeInt(values.size());
                binder.transact(IBinder.FIRST_CALL_TRANSACTION, data, reply, 0);
                while ((replyCode = reply.readInt()) == 1) values.add(creator.c(reply.readBundle()));
            } catch (RemoteException e) {
                throw new RuntimeException(e);
            } finally {
                reply.recycle();
                data.recycle();
            }
        }
        return new t9.p0_2<>(values.toArray(), values.size());
    }

    /** A period of a timeline (h: Creator). The app reads none of its fields, so it keeps the Bundle's values. */
    public static final class b_2 implements g_2 {
        public static final g_2.a_2<i0_2.b_2> h = i0_2.b_2::new;

        public final Bundle values;

        public b_2(Bundle values) {
            this.values = new Bundle(values);
        }
    }

    /** A timeline made of given windows and periods, with the window shuffle order. */
    public static final class c_2 extends i0_2 {
        public final t9.u_2<d_2> windows;
        public final t9.u_2<b_2> periods;
        public final int[] shuffledWindowIndices;

        public c_2(t9.u_2<d_2> windows, t9.u_2<b_2> periods, int[] shuffledWindowIndices) {
            this.windows = windows;
            this.periods = periods;
            this.shuffledWindowIndices = shuffledWindowIndices;
        }
    }

    /**
     * A window of a timeline (e(i): Bundle key, f: set, l: isPlaceholder, s: the single window's uid,
     * u: Creator).
     */
    public static final class d_2 implements g_2 {
        public static final Object s = new Object();
        public static final g_2.a_2<i0_2.d_2> u = bundle -> {
            Bundle item = bundle.getBundle(e(1));
            Bundle live = bundle.getBundle(e(7));
            i0_2.d_2 window = new i0_2.d_2().f(s,
                    item == null ? null : r_2.g.c(item),
                    null,
                    bundle.getLong(e(2), TIME_UNSET),
                    bundle.getLong(e(3), TIME_UNSET),
                    bundle.getLong(e(4), TIME_UNSET),
                    bundle.getBoolean(e(5), false),
                    bundle.getBoolean(e(6), false),
                    live == null ? null : r_2.g_2.g.c(live),
                    bundle.getLong(e(9), 0L),
                    bundle.getLong(e(10), TIME_UNSET),
                    bundle.getInt(e(11), 0),
                    bundle.getInt(e(12), 0),
                    bundle.getLong(e(13), 0L));
            window.l = bundle.getBoolean(e(8), false);
            return window;
        };

        public Object uid = s;
        public r_2 mediaItem;
        public Object manifest;
        public long presentationStartTimeMs, windowStartTimeMs, elapsedRealtimeEpochOffsetMs;
        public boolean isSeekable, isDynamic;
        public r_2.g_2 liveConfiguration;
        public boolean l;
        public long defaultPositionUs, durationUs;
        public int firstPeriodIndex, lastPeriodIndex;
        public long positionInFirstPeriodUs;

        public static String e(int field) {
            return Integer.toString(field, 36);
        }

        /** Sets every field but the placeholder flag, which it clears; returns this window. */
        public d_2 f(Object uid, r_2 mediaItem, Object manifest, long presentationStartTimeMs,
                long windowStartTimeMs, long elapsedRealtimeEpochOffsetMs, boolean isSeekable, boolean isDynamic,
                r_2.g_2 liveConfiguration, long defaultPositionUs, long durationUs, int firstPeriodIndex,
                int lastPeriodIndex, long positionInFirstPeriodUs) {
            this.uid = uid;
            this.mediaItem = mediaItem;
            this.manifest = manifest;
            this.presentationStartTimeMs = presentationStartTimeMs;
            this.windowStartTimeMs = windowStartTimeMs;
            this.elapsedRealtimeEpochOffsetMs = elapsedRealtimeEpochOffsetMs;
            this.isSeekable = isSeekable;
            this.isDynamic = isDynamic;
            this.liveConfiguration = liveConfiguration;
            this.defaultPositionUs = defaultPositionUs;
            this.durationUs = durationUs;
            this.firstPeriodIndex = firstPeriodIndex;
            this.lastPeriodIndex = lastPeriodIndex;
            this.positionInFirstPeriodUs = positionInFirstPeriodUs;
            this.l = false;
            return this;
        }
    }
}
