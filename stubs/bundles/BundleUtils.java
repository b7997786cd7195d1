// Stands in for AndroidX core-ktx bundleOf (renamed): builds a Bundle from key/value pairs.
package bundles;

import android.os.Bundle;
import android.os.Parcelable;

import java.io.Serializable;

import pairs.KeyValuePair;

public final class BundleUtils {
    private BundleUtils() {
    }

    public static Bundle toBundle(KeyValuePair<?, ?>... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (KeyValuePair<?, ?> pair : pairs) {
            put(bundle, String.valueOf(pair.first), pair.second);
        }
        return bundle;
    }

    private static void put(Bundle b, String key, Object v) {
        if (v == null) {
            b.putString(key, null);
        } else if (v instanceof Boolean) {
            b.putBoolean(key, (Boolean) v);
        } else if (v instanceof Byte) {
            b.putByte(key, (Byte) v);
        } else if (v instanceof Character) {
            b.putChar(key, (Character) v);
        } else if (v instanceof Double) {
            b.putDouble(key, (Double) v);
        } else if (v instanceof Float) {
            b.putFloat(key, (Float) v);
        } else if (v instanceof Integer) {
            b.putInt(key, (Integer) v);
        } else if (v instanceof Long) {
            b.putLong(key, (Long) v);
        } else if (v instanceof Short) {
            b.putShort(key, (Short) v);
        } else if (v instanceof String) {
            b.putString(key, (String) v);
        } else if (v instanceof CharSequence) {
            b.putCharSequence(key, (CharSequence) v);
        } else if (v instanceof Bundle) {
            b.putBundle(key, (Bundle) v);
        } else if (v instanceof Parcelable) {
            // AndroidX bundleOf stores arrays with the matching array put methods and accepts
            // IBinder, Size and SizeF. Here arrays fall through to putSerializable, and those
            // other three types reach the throw.
            b.putParcelable(key, (Parcelable) v);
        } else if (v instanceof Serializable) {
            b.putSerializable(key, (Serializable) v);
        } else {
            throw new IllegalArgumentException("Illegal value type " + v.getClass().getName() + " for key \"" + key + "\"");
        }
    }
}
