// Stand-in for ExoPlayer 2's MediaItem as R8 renamed it (c(i): Bundle key, g: Creator). Nested:
// d_2 ClippingConfiguration (a_2 its Builder), e_2 ClippingProperties, g_2 LiveConfiguration.
package com.google.android.exoplayer2;

import android.os.Bundle;

public final class r_2 implements com.google.android.exoplayer2.g_2 {
    public static final a_2<r_2> g = bundle -> {
        String mediaId = bundle.getString(c(0), "");
        Bundle live = bundle.getBundle(c(1));
        Bundle metadata = bundle.getBundle(c(2));
        Bundle clipping = bundle.getBundle(c(3));
        return new r_2(mediaId,
                clipping == null ? e_2.g : d_2.f.c(clipping),
                null,
                live == null ? g_2.f : g_2.g.c(live),
                metadata == null ? s_2.N : s_2.O.c(metadata));
    };

    public final String mediaId;
    public final e_2 clippingProperties;
    /** Where to load the media from; null for an item rebuilt from a Bundle. */
    public final Object localConfiguration;
    public final g_2 liveConfiguration;
    public final s_2 mediaMetadata;

    public r_2(String mediaId, e_2 clippingProperties, Object localConfiguration, g_2 liveConfiguration,
            s_2 mediaMetadata) {
        this.mediaId = mediaId;
        this.clippingProperties = clippingProperties;
        this.localConfiguration = localConfiguration;
        this.liveConfiguration = liveConfiguration;
        this.mediaMetadata = mediaMetadata;
    }

    /** The Bundle key of a field: its number in base 36. */
    public static String c(int field) {
        return Integer.toString(field, 36);
    }

    /** Which part of the media plays (b(i): Bundle key, f: Creator). */
    public static class d_2 implements com.google.android.exoplayer2.g_2 {
        public static final com.google.android.exoplayer2.g_2.a_2<e_2> f = bundle -> {
            d_2.a_2 builder = new d_2.a_2();
            long start = bundle.getLong(b(0), 0L);
            w6.a_2.a(start >= 0);
            builder.a = start;
            long end = bundle.getLong(b(1), Long.MIN_VALUE);
            w6.a_2.a(end == Long.MIN_VALUE || end >= 0);
            builder.b = end;
            builder.c = bundle.getBoolean(b(2), false);
            builder.d = bundle.getBoolean(b(3), false);
            builder.e = bundle.getBoolean(b(4), false);
            return builder.a();
        };

        public final long startPositionMs;
        /** Long.MIN_VALUE for the end of the media. */
        public final long endPositionMs;
        public final boolean relativeToLiveWindow;
        public final boolean relativeToDefaultPosition;
        public final boolean startsAtKeyFrame;

        d_2(a_2 builder) {
            startPositionMs = builder.a;
            endPositionMs = builder.b;
            relativeToLiveWindow = builder.c;
            relativeToDefaultPosition = builder.d;
            startsAtKeyFrame = builder.e;
        }

        public static String b(int field) {
            return Integer.toString(field, 36);
        }

        /** The builder: a start, b end, c relativeToLiveWindow, d relativeToDefaultPosition, e startsAtKeyFrame. */
        public static final class a_2 {
            public long a;
            public long b = Long.MIN_VALUE;
            public boolean c, d, e;

            public e_2 a() {
                return new e_2(this);
            }
        }
    }

    /** The clipping of an item (g: none). */
    public static final class e_2 extends d_2 {
        public static final e_2 g = new d_2.a_2().a();

        e_2(d_2.a_2 builder) {
            super(builder);
        }
    }

    /** Live playback targets (f: unset, g: Creator); C.TIME_UNSET and C.RATE_UNSET mean unset. */
    public static final class g_2 implements com.google.android.exoplayer2.g_2 {
        private static final long TIME_UNSET = -9223372036854775807L;
        private static final float RATE_UNSET = -3.4028235E38f;

        public static final g_2 f = new g_2(TIME_UNSET, TIME_UNSET, TIME_UNSET, RATE_UNSET, RATE_UNSET);
        public static final a_2<g_2> g = bundle -> new g_2(
                bundle.getLong(c(0), TIME_UNSET), bundle.getLong(c(1), TIME_UNSET), bundle.getLong(c(2), TIME_UNSET),
                bundle.getFloat(c(3), RATE_UNSET), bundle.getFloat(c(4), RATE_UNSET));

        public final long targetOffsetMs, minOffsetMs, maxOffsetMs;
        public final float minPlaybackSpeed, maxPlaybackSpeed;

        public g_2(long targetOffsetMs, long minOffsetMs, long maxOffsetMs, float minPlaybackSpeed,
                float maxPlaybackSpeed) {
            this.targetOffsetMs = targetOffsetMs;
            this.minOffsetMs = minOffsetMs;
            this.maxOffsetMs = maxOffsetMs;
            this.minPlaybackSpeed = minPlaybackSpeed;
            this.maxPlaybackSpeed = maxPlaybackSpeed;
        }
    }
}
