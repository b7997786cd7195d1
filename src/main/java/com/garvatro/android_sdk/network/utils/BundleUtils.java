/*
 * Reads a boxed integer from a Bundle under the key that MediaMetadata.keyForField gives for a
 * field number.
 */
package com.garvatro.android_sdk.network.utils;

import android.os.Bundle;

import com.google.android.exoplayer2.MediaMetadata;

public final class BundleUtils {

    public static Integer getOptionalInt(int field, Bundle bundle) {
        return bundle.getInt(MediaMetadata.keyForField(field));
    }
}
