// Stand-in for RxJava's internal OpenHashSet as the project's CompositeDisposable uses it: a set of
// items kept in an array whose free slots are null.
package collections;

import java.util.Arrays;

public final class DisposableArray {
    /** The slots; null ones are free. Readers skip nulls. */
    public Object[] items;
    /** Storage kind; this class has only kind 0. */
    public final int kind = 0;

    public DisposableArray(int capacity) {
        items = new Object[Math.max(capacity, 1)];
    }

    /** Adds the item unless it is already present; returns whether it was added. */
    public boolean add(Object item) {
        int free = -1;
        for (int i = 0; i < items.length; i++) {
            if (items[i] == null) {
                if (free < 0) free = i;
            } else if (items[i].equals(item)) {
                return false;
            }
        }
        if (free < 0) {
            free = items.length;
            items = Arrays.copyOf(items, items.length * 2);
        }
        items[free] = item;
        return true;
    }

    /** Removes the item; returns whether it was present. */
    public boolean remove(Object item) {
        for (int i = 0; i < items.length; i++) {
            if (items[i] != null && items[i].equals(item)) {
                items[i] = null;
                return true;
            }
        }
        return false;
    }
}
