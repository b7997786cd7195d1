// Stands in for Huawei location-lite's ConfigManager (shrunk name): b(section, key) reads a cloud
// setting; that config never arrives here, so every key is unset (null). a_3.a and b are the one instance.
package com.huawei.location.lite.common.config;

public final class a_2 {
    public static final class a_3 {
        public static final a_2 a = new a_2();
    }

    public static final a_2 b = a_3.a;

    public String b(String section, String key) {
        return null;
    }
}
