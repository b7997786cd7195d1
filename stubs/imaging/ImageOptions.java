// Stands in for a Glide disk cache strategy constant (renamed): DISK_CACHE = ALL.
package imaging;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ImageOptions {
    public static final DiskCacheStrategy DISK_CACHE = DiskCacheStrategy.ALL;

    private ImageOptions() {
    }
}
