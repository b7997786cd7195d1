// Stands in for Glide's LazyBitmapDrawableResource (renamed): wraps a bitmap resource as a
// BitmapDrawable resource, through the real Glide class.
package bitmap;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;

import com.bumptech.glide.load.resource.bitmap.LazyBitmapDrawableResource;

import engine.Resource;

/**
 * Unlike Glide's LazyBitmapDrawableResource, which also implements Initializable, this wrapper
 * implements only Resource, so initialize cannot be reached through it.
 */
public final class LazyDrawableResource implements Resource<BitmapDrawable> {
    private final com.bumptech.glide.load.engine.Resource<BitmapDrawable> delegate;

    private LazyDrawableResource(com.bumptech.glide.load.engine.Resource<BitmapDrawable> delegate) {
        this.delegate = delegate;
    }

    public static Resource<BitmapDrawable> obtain(Resources resources, Resource<Bitmap> bitmap) {
        com.bumptech.glide.load.engine.Resource<BitmapDrawable> r = LazyBitmapDrawableResource.obtain(resources, bitmap);
        return r == null ? null : new LazyDrawableResource(r);
    }

    @Override
    public Class<BitmapDrawable> getResourceClass() {
        return delegate.getResourceClass();
    }

    @Override
    public BitmapDrawable get() {
        return delegate.get();
    }

    @Override
    public int getSize() {
        return delegate.getSize();
    }

    @Override
    public void recycle() {
        delegate.recycle();
    }
}
