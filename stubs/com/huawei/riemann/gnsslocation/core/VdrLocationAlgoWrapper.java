// Stands in for Huawei's VDR (dead-reckoning) location algorithm wrapper: a is the shared instance, b
// its lock; the algorithm itself can't run here, so it only keeps what it was made with.
package com.huawei.riemann.gnsslocation.core;

import android.content.Context;

public class VdrLocationAlgoWrapper {
    public static volatile VdrLocationAlgoWrapper a;
    public static final Object b = new Object();

    public final Context context;
    public final String apiKey;

    public VdrLocationAlgoWrapper(Context context, String apiKey) {
        this.context = context;
        this.apiKey = apiKey;
    }
}
