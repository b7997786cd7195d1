// Stand-in for ExoPlayer 2's ColorInfo as R8 renamed it (f: its Creator). The app reads none of its
// fields, so it keeps the values of the Bundle it was rebuilt from.
package x6;

import android.os.Bundle;

import com.google.android.exoplayer2.g_2;

public final class b_2 implements g_2 {
    public static final g_2.a_2<b_2> f = b_2::new;

    public final Bundle values;

    public b_2(Bundle values) {
        this.values = new Bundle(values);
    }
}
