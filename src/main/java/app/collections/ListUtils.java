package app.collections;

/** Collection helpers as the profile screen calls them; hands on to collections.ListUtils. */
public final class ListUtils {
    private ListUtils() {
    }

    public static <T> int indexOf(Iterable<? extends T> items, T element) {
        return collections.ListUtils.indexOf(items, element);
    }
}
