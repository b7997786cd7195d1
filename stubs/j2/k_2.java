// Stands in for Glide's DiskCacheStrategy constants under a shrunk name: a = ALL.
package j2;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class k_2 {
    public static final DiskCacheStrategy a = DiskCacheStrategy.ALL;

    private k_2() {
    }
}
