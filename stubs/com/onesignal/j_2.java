// Stands in for OneSignal's BundleCompat (shrunk name): putString and q = putLong.
package com.onesignal;

public interface j_2 {
    void putString(String key, String value);

    void q(String key, Long value);
}
