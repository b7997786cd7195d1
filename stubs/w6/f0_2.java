// Stand-in for ExoPlayer 2's Util as R8 renamed it (a: SDK_INT, the platform's API level).
package w6;

import android.os.Build;

public final class f0_2 {
    public static final int a = Build.VERSION.SDK_INT;

    private f0_2() {
    }
}
