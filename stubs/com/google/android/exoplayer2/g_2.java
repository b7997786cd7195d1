// Stand-in for ExoPlayer 2's Bundleable as R8 renamed it (a_2: Creator, c: fromBundle).
package com.google.android.exoplayer2;

import android.os.Bundle;

public interface g_2 {
    interface a_2<T extends g_2> {
        T c(Bundle bundle);
    }
}
