// Stands in for Huawei's SafeString: substring that answers "" instead of throwing on bad indexes.
package com.huawei.secure.android.common.util;

public final class SafeString {
    private SafeString() {
    }

    public static String substring(String text, int start) {
        return text == null || start < 0 || start > text.length() ? "" : text.substring(start);
    }

    public static String substring(String text, int start, int end) {
        return text == null || start < 0 || end > text.length() || start > end ? "" : text.substring(start, end);
    }
}
