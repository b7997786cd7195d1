// Stand-in for Kotlin's collectionSizeOrDefault (kotlin.collections) as R8 renamed it.
package fm;

import java.util.Collection;

public final class e_2 {
    private e_2() {
    }

    /** The size of a Collection, or the given default for any other Iterable. */
    public static int r(Iterable<?> items, int defaultSize) {
        return items instanceof Collection ? ((Collection<?>) items).size() : defaultSize;
    }
}
