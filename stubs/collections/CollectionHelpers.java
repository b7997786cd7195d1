// Stand-in for Kotlin's CollectionsKt.first under a renamed package; hands on to the standard library.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class CollectionHelpers {
    private CollectionHelpers() {
    }

    /** @throws java.util.NoSuchElementException when the list is empty */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }
}
