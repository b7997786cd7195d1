// Stand-in for Guava's RegularImmutableMap under a renamed package.
package collect;

import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.Map;

public final class RegularImmutableMap {
    private RegularImmutableMap() {
    }

    /**
     * An unmodifiable map of the first size pairs of alternating keys and values, in order.
     *
     * @throws IllegalArgumentException on a repeated key
     */
    public static <K, V> Map<K, V> create(int size, Object[] keysAndValues) {
        Map<K, V> map = new LinkedHashMap<>();
        for (int i = 0; i < size; i++) {
            @SuppressWarnings("unchecked") K key = (K) keysAndValues[2 * i];
            @SuppressWarnings("unchecked") V value = (V) keysAndValues[2 * i + 1];
            CollectPreconditions.checkEntryNotNull(key, value);
            if (map.containsKey(key)) throw new IllegalArgumentException("Multiple entries with same key: " + key);
            map.put(key, value);
        }
        return Collections.unmodifiableMap(map);
    }
}
