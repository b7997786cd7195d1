// Stand-in for Kotlin's collectionSizeOrDefault (kotlin.collections) under a renamed package.
package collections;

import java.util.Collection;

public final class CollectionUtils {
    private CollectionUtils() {
    }

    /** The size of a Collection, or the given default for any other Iterable. */
    public static int collectionSizeOrDefault(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
