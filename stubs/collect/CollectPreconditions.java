// Stand-in for Guava's CollectPreconditions under a renamed package.
package collect;

public final class CollectPreconditions {
    private CollectPreconditions() {
    }

    /** Rejects a map entry with a null key or value. */
    public static void checkEntryNotNull(Object key, Object value) {
        if (key == null) throw new NullPointerException("null key in entry: null=" + value);
        if (value == null) throw new NullPointerException("null value in entry: " + key + "=null");
    }
}
