// Stands in for an R8 outline of String.format in com.onesignal: formats with the first n args.
package com.onesignal;

import java.util.Arrays;

public final class d_2 {
    private d_2() {
    }

    public static String a(Object[] args, int count, String format, String unused) {
        return String.format(format, Arrays.copyOf(args, count));
    }
}
