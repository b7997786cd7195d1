// Stand-in for Kotlin's collection extensions (kotlin.collections.CollectionsKt) under a renamed
// package; hands on to the Kotlin standard library.
package collections;

import java.util.List;

import kotlin.collections.CollectionsKt;

public final class ListUtils {
    private ListUtils() {
    }

    public static <T> int indexOf(Iterable<? extends T> items, T element) {
        return CollectionsKt.indexOf(items, element);
    }

    public static <T> boolean contains(Iterable<? extends T> items, T element) {
        return CollectionsKt.contains(items, element);
    }

    /** @throws java.util.NoSuchElementException when the list is empty */
    public static <T> T first(List<? extends T> list) {
        return CollectionsKt.first(list);
    }

    public static <T> T firstOrNull(List<? extends T> list) {
        return CollectionsKt.firstOrNull(list);
    }

    /** @throws java.util.NoSuchElementException when the list is empty */
    public static <T> T last(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> T getLast(List<? extends T> list) {
        return CollectionsKt.last(list);
    }

    public static <T> List<T> toList(Iterable<? extends T> items) {
        return CollectionsKt.toList(items);
    }
}
