// Stand-in for Guava's Preconditions under a renamed package (d: checkElementIndex).
package base;

public final class Preconditions {
    private Preconditions() {
    }

    /** Checks 0 <= index < size. */
    public static int d(int index, int size) {
        if (size < 0) throw new IllegalArgumentException("negative size: " + size);
        if (index < 0 || index >= size) {
            throw new IndexOutOfBoundsException(index < 0
                    ? Strings.lenientFormat("index (%s) must not be negative", index)
                    : Strings.lenientFormat("index (%s) must be less than size (%s)", index, size));
        }
        return index;
    }

    /** Checks 0 <= start <= end <= size. */
    public static void checkPositionIndexes(int start, int end, int size) {
        if (start < 0 || end < start || end > size) {
            String message;
            // Guava words these as 'must not be negative' or 'must not be greater than size', and
            // rejects a negative size with IllegalArgumentException.
            if (start < 0 || start > size) {
                message = Strings.lenientFormat("start index (%s) must be between 0 and %s", start, size);
            } else if (end < 0 || end > size) {
                message = Strings.lenientFormat("end index (%s) must be between 0 and %s", end, size);
            } else {
                message = Strings.lenientFormat("end index (%s) must not be less than start index (%s)", end, start);
            }
            throw new IndexOutOfBoundsException(message);
        }
    }
}
