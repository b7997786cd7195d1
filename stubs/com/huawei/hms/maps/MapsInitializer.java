// Stands in for Huawei Map Kit's MapsInitializer: records that it ran and the API key.
package com.huawei.hms.maps;

import android.content.Context;

public final class MapsInitializer {
    private static boolean initialized;
    private static String apiKey;

    private MapsInitializer() {
    }

    public static void initialize(Context context) {
        initialized = true;
    }

    public static void setApiKey(String key) {
        apiKey = key;
    }

    public static boolean isInitialized() {
        return initialized;
    }

    public static String getApiKey() {
        return apiKey;
    }
}
