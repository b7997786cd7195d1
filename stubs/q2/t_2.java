// Stands in for Glide's RoundedCorners under its shrunk name (the real one is final): rounds the
// corners with Glide's TransformationUtils.
package q2;

import android.graphics.Bitmap;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;
import com.bumptech.glide.load.resource.bitmap.TransformationUtils;

import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;

public class t_2 extends BitmapTransformation {
    private static final byte[] ID = "q2.t_2.RoundedCorners".getBytes(StandardCharsets.UTF_8);
    private final int radius;

    /**
     * Accepts any radius, unlike Glide's RoundedCorners, which throws IllegalArgumentException
     * unless the radius is above zero.
     */
    public t_2(int radius) {
        this.radius = radius;
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        return TransformationUtils.roundedCorners(pool, toTransform, radius);
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof t_2 && ((t_2) o).radius == radius;
    }

    @Override
    public int hashCode() {
        return 31 * java.util.Arrays.hashCode(ID) + radius;
    }

    @Override
    public void updateDiskCacheKey(MessageDigest digest) {
        digest.update(ID);
        digest.update(ByteBuffer.allocate(4).putInt(radius).array());
    }
}
