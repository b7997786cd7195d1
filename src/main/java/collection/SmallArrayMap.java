package collection;

import androidx.collection.ArrayMap;

/** A map kept in two arrays, compact for small result sets. */
public class SmallArrayMap<K, V> extends ArrayMap<K, V> {
    public SmallArrayMap(int capacity) {
        super(capacity);
    }
}
