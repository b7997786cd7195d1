// Stand-in for an ExoPlayer 2 Bundleable as R8 renamed it, rebuilt straight from a Bundle. The app
// reads none of its fields, so it keeps the values of that Bundle.
package com.google.android.exoplayer2;

import android.os.Bundle;

public final class k_2 implements g_2 {
    public final Bundle values;

    public k_2(Bundle values) {
        this.values = new Bundle(values);
    }
}
