// Stands in for a Glide disk cache strategy constant (renamed): DEFAULT = AUTOMATIC.
package image;

import com.bumptech.glide.load.engine.DiskCacheStrategy;

public final class ImageOptions {
    public static final DiskCacheStrategy DEFAULT = DiskCacheStrategy.AUTOMATIC;

    private ImageOptions() {
    }
}
