// Stands in for CleverTap's PushConstants (shrunk name); a_2 is the push provider type.
package com.clevertap.android.sdk.pushnotification;

public interface c_2 {
    enum a_2 {
        FCM, HPS, XPS, BPS, ADM
    }
}
