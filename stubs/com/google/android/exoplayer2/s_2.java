// Stand-in for ExoPlayer 2's MediaMetadata as R8 renamed it (N: the empty metadata, O: Creator). The
// app reads none of its fields, so it keeps the values of the Bundle it was rebuilt from.
package com.google.android.exoplayer2;

import android.os.Bundle;

public final class s_2 implements g_2 {
    public static final s_2 N = new s_2(Bundle.EMPTY);
    public static final g_2.a_2<s_2> O = s_2::new;

    public final Bundle values;

    public s_2(Bundle values) {
        this.values = new Bundle(values);
    }
}
