// Stands in for AndroidX core-ktx bundleOf (renamed, Kotlin file facade name).
package bundles;

import android.os.Bundle;

import pairs.KeyValuePair;

public final class BundleKt {
    private BundleKt() {
    }

    public static Bundle toBundle(KeyValuePair<?, ?>... pairs) {
        return BundleUtils.toBundle(pairs);
    }
}
