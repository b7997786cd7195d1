// Stand-in for ExoPlayer 2's MediaMetadata; its Builder keeps R8's one-letter field names (a title,
// b artist, ... i user rating, j overall rating, k artwork data, F extras).
package com.google.android.exoplayer2;

import android.net.Uri;
import android.os.Bundle;

public final class MediaMetadata implements Bundleable {
    /** The values as they were set on the builder. */
    private final Builder values;

    private MediaMetadata(Builder values) {
        this.values = values;
    }

    /** The Bundle key of a field: its number in base 36. */
    public static String keyForField(int field) {
        return Integer.toString(field, 36);
    }

    public static final class Builder implements Cloneable {
        public CharSequence a, b, c, d, e, f, g;
        public Uri h;
        public Rating i, j;
        public byte[] k;
        public Integer l;
        public Uri m;
        public Integer n, o, p;
        public Boolean q;
        public Integer r, s, t, u, v, w;
        public CharSequence x, y, z;
        public Integer A, B;
        public CharSequence C, D, E;
        public Bundle F;

        /** A MediaMetadata holding a copy of the values set so far; the builder stays usable. */
        public MediaMetadata build() {
            try {
                return new MediaMetadata((Builder) clone());
            } catch (CloneNotSupportedException e) {
                throw new AssertionError(e);
            }
        }
    }
}
