// Stand-in for ExoPlayer 2's Format as R8 renamed it. Fields keep R8's letters: a id, b label,
// c language, d selectionFlags, e_4 roleFlags, f averageBitrate, g peakBitrate, h bitrate, i codecs,
// j metadata, k containerMimeType, l sampleMimeType, m maxInputSize, n initializationData,
// o drmInitData, p subsampleOffsetUs, q width, r height, s frameRate, t rotationDegrees,
// u pixelWidthHeightRatio, v projectionData, w stereoMode, x colorInfo, y channelCount, z sampleRate,
// A pcmEncoding, H encoderDelay, I encoderPadding, J accessibilityChannel, K cryptoType.
// M is the default Format, N its Creator; f(i) and g(i) are Bundle keys, d picks a default for null.
package com.google.android.exoplayer2;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class o_2 implements g_2 {
    public static final o_2 M = new b_2().a();
    public static final g_2.a_2<o_2> N = o_2::fromBundle;

    public final String a, b, c;
    public final int d, e_4, f, g, h;
    public final String i;
    public final q5.a_2 j;
    public final String k, l;
    public final int m;
    public final List<byte[]> n;
    public final c5.d_2 o;
    public final long p;
    public final int q, r;
    public final float s;
    public final int t;
    public final float u;
    public final byte[] v;
    public final int w;
    public final x6.b_2 x;
    public final int y, z, A, H, I, J, K;

    private o_2(b_2 builder) {
        a = builder.a;
        b = builder.b;
        c = builder.c;
        d = builder.d;
        e_4 = builder.e;
        f = builder.f;
        g = builder.g;
        h = g != -1 ? g : f;
        i = builder.h;
        j = builder.i;
        k = builder.j;
        l = builder.k;
        m = builder.l;
        n = builder.m == null ? Collections.emptyList() : builder.m;
        o = builder.n;
        p = builder.o;
        q = builder.p;
        r = builder.q;
        s = builder.r;
        t = builder.s == -1 ? 0 : builder.s;
        u = builder.t == -1f ? 1f : builder.t;
        v = builder.u;
        w = builder.v;
        x = builder.w;
        y = builder.x;
        z = builder.y;
        A = builder.z;
        H = builder.A == -1 ? 0 : builder.A;
        I = builder.B == -1 ? 0 : builder.B;
        J = builder.C;
        K = builder.D;
    }

    /** value, or defaultValue when value is null. */
    public static <T> T d(T value, T defaultValue) {
        return value != null ? value : defaultValue;
    }

    /** The Bundle key of a field: its number in base 36. */
    public static String f(int field) {
        return Integer.toString(field, 36);
    }

    /** The Bundle key of the initialization data entry at index. */
    public static String g(int index) {
        return f(12) + "_" + Integer.toString(index, 36);
    }

    private static o_2 fromBundle(Bundle bundle) {
        b_2 builder = new b_2();
        builder.a = d(bundle.getString(f(0)), M.a);
        builder.b = d(bundle.getString(f(1)), M.b);
        builder.c = d(bundle.getString(f(2)), M.c);
        builder.d = bundle.getInt(f(3), M.d);
        builder.e = bundle.getInt(f(4), M.e_4);
        builder.f = bundle.getInt(f(5), M.f);
        builder.g = bundle.getInt(f(6), M.g);
        builder.h = d(bundle.getString(f(7)), M.i);
        builder.i = d(bundle.getParcelable(f(8)), M.j);
        builder.j = d(bundle.getString(f(9)), M.k);
        builder.k = d(bundle.getString(f(10)), M.l);
        builder.l = bundle.getInt(f(11), M.m);
        List<byte[]> initializationData = new ArrayList<>();
        for (int index = 0; bundle.getByteArray(g(index)) != null; index++) {
            initializationData.add(bundle.getByteArray(g(index)));
        }
        builder.m = initializationData;
        builder.n = bundle.getParcelable(f(13));
        builder.o = bundle.getLong(f(14), M.p);
        builder.p = bundle.getInt(f(15), M.q);
        builder.q = bundle.getInt(f(16), M.r);
        builder.r = bundle.getFloat(f(17), M.s);
        builder.s = bundle.getInt(f(18), M.t);
        builder.t = bundle.getFloat(f(19), M.u);
        builder.u = bundle.getByteArray(f(20));
        builder.v = bundle.getInt(f(21), M.w);
        builder.w = w6.b_2.c(x6.b_2.f, bundle.getBundle(f(22)));
        builder.x = bundle.getInt(f(23), M.y);
        builder.y = bundle.getInt(f(24), M.z);
        builder.z = bundle.getInt(f(25), M.A);
        builder.A = bundle.getInt(f(26), M.H);
        builder.B = bundle.getInt(f(27), M.I);
        builder.C = bundle.getInt(f(28), M.J);
        builder.D = bundle.getInt(f(29), M.K);
        return builder.a();
    }

    /**
     * Format.Builder as R8 renamed it; its letters follow the setter order (a id ... h codecs,
     * i metadata, ... w colorInfo, x channelCount, y sampleRate, z pcmEncoding, A encoderDelay,
     * B encoderPadding, C accessibilityChannel, D cryptoType). a() builds the Format.
     */
    public static final class b_2 {
        public String a, b, c;
        public int d, e;
        public int f = -1, g = -1;
        public String h;
        public q5.a_2 i;
        public String j, k;
        public int l = -1;
        public List<byte[]> m;
        public c5.d_2 n;
        public long o = Long.MAX_VALUE;
        public int p = -1, q = -1;
        public float r = -1f;
        public int s;
        public float t = 1f;
        public byte[] u;
        public int v = -1;
        public x6.b_2 w;
        public int x = -1, y = -1, z = -1;
        public int A, B;
        public int C = -1;
        public int D;

        public o_2 a() {
            return new o_2(this);
        }
    }
}
