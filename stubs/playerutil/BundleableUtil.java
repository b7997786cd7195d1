// Stand-in for ExoPlayer 2's BundleableUtil under a renamed package.
package playerutil;

import android.os.Bundle;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import com.google.android.exoplayer2.Bundleable;

public final class BundleableUtil {
    private BundleableUtil() {
    }

    /** Each bundle rebuilt by the creator, in order; defaultValue when the list is null. */
    public static <T extends Bundleable> List<T> fromBundleNullableList(Bundleable.Creator<T> creator,
            List<Bundle> bundles, List<T> defaultValue) {
        if (bundles == null) return defaultValue;
        List<T> values = new ArrayList<>(bundles.size());
        for (Bundle bundle : bundles) values.add(creator.fromBundle(bundle));
        return Collections.unmodifiableList(values);
    }
}
