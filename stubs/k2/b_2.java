// Stands in for Glide's ArrayPool under a shrunk name: d = put, e = get; hands on to a real ArrayPool.
package k2;

import com.bumptech.glide.load.engine.bitmap_recycle.ArrayPool;

public class b_2 {
    public final ArrayPool pool;

    public b_2(ArrayPool pool) {
        this.pool = pool;
    }


    public <T> void d(T array) {
        pool.put(array);
    }

    public <T> T e(int size, Class<T> arrayClass) {
        return pool.get(size, arrayClass);
    }
}
