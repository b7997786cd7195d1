// Stand-in for Glide's InternalCacheDiskCacheFactory as R8 renamed it; hands on to Glide's own.
package l2;

import android.content.Context;

import com.bumptech.glide.load.engine.cache.DiskCache;
import com.bumptech.glide.load.engine.cache.InternalCacheDiskCacheFactory;

public final class g_2 implements DiskCache.Factory {
    private final InternalCacheDiskCacheFactory factory;

    public g_2(Context context) {
        this.factory = new InternalCacheDiskCacheFactory(context);
    }

    @Override
    public DiskCache build() {
        return factory.build();
    }
}
