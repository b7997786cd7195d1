// Stand-in for Kotlin's kotlin.collections.CollectionsKt as R8 renamed it (u: first, y: last,
// x: joinToString with default-argument mask); hands on to the standard library.
package fm;

import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;

public final class i_2 {
    private i_2() {
    }

    /** @throws java.util.NoSuchElementException when the list is empty */
    @SuppressWarnings("unchecked")
    public static <T> T u(List<?> list) {
        return (T) CollectionsKt.first(list);
    }

    /** @throws java.util.NoSuchElementException when the list is empty */
    @SuppressWarnings("unchecked")
    public static <T> T y(List<?> list) {
        return (T) CollectionsKt.last(list);
    }

    /**
     * joinToString; each set bit of mask (1 separator, 2 prefix, 4 postfix, 8 limit, 16 truncated,
     * 32 transform) takes that argument's default instead of the given one.
     */
    public static <T> String x(Iterable<? extends T> items, CharSequence separator, CharSequence prefix,
            CharSequence postfix, int limit, CharSequence truncated, Function1<? super T, ? extends CharSequence> transform,
            int mask) {
        return CollectionsKt.joinToString(items,
                (mask & 1) != 0 ? ", " : separator,
                (mask & 2) != 0 ? "" : prefix,
                (mask & 4) != 0 ? "" : postfix,
                (mask & 8) != 0 ? -1 : limit,
                (mask & 16) != 0 ? "..." : truncated,
                (mask & 32) != 0 ? null : transform);
    }
}
