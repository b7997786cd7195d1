// Stand-in for ExoPlayer 2's BundleableUtil as R8 renamed it (b: fromBundleNullableList,
// c: fromNullableBundle).
package w6;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.g_2;

public final class b_2 {
    private b_2() {
    }

    /** Each bundle rebuilt by the creator, in order; defaultValue when the list is null. */
    public static <T extends g_2> List<T> b(g_2.a_2<T> creator, List<Bundle> bundles, List<T> defaultValue) {
        if (bundles == null) return defaultValue;
        List<T> values = new ArrayList<>(bundles.size());
        for (Bundle bundle : bundles) values.add(creator.c(bundle));
        return Collections.unmodifiableList(values);
    }

    /** The value rebuilt from the bundle, or null for a null bundle. */
    public static <T extends g_2> T c(g_2.a_2<T> creator, Bundle bundle) {
        return bundle == null ? null : creator.c(bundle);
    }
}
