/*
 * Helpers for int values and lists. toIntChecked narrows a long only when no bits are lost, and
 * toIntArray copies any collection of numbers into an int array. IntArrayView presents a range of
 * an int array as a fixed-size List<Integer> that reads and writes straight through to that array.
 * toIntArray recognises a view and copies just its range without boxing.
 */
package util.primitives;

import java.io.Serializable;
import java.util.AbstractList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Collections;
import java.util.List;
import java.util.Objects;
import java.util.RandomAccess;

import org.checkerframework.checker.nullness.compatqual.NullableDecl;

import base.Preconditions;
import base.Strings;

public final class Ints {

    public static int toIntChecked(long value) {
        // The cast keeps the low 32 bits, and comparing back catches any loss. For example,
        // 2147483648L casts to -2147483648, so it throws, while -5L passes unchanged.
        int result = (int) value;
        if (result != value) {
            throw new IllegalArgumentException(Strings.lenientFormat("Out of range: %s", value));
        }
        return result;
    }

    public static int[] toIntArray(Collection<? extends Number> collection) {
        // Copies only the range start to end, so the result never shares the view's array.
        if (collection instanceof IntArrayView) {
            IntArrayView view = (IntArrayView) collection;
            return Arrays.copyOfRange(view.array, view.start, view.end);
        }

        // toArray takes a snapshot first. A null element throws NullPointerException, and intValue
        // narrows other numbers, so a Double 3.9 becomes 3.
        Object[] boxedArray = collection.toArray();
        int len = boxedArray.length;
        int[] array = new int[len];
        for (int i = 0; i < len; i++) {
            array[i] =
                    ((Number) Objects.requireNonNull(boxedArray[i]))
                            .intValue();
        }
        return array;
    }

    /**
     * Positions 0 to size()-1 map to array indexes start to end-1, and the view shares the array.
     * add and remove come from AbstractList and throw UnsupportedOperationException, so the size
     * never changes.
     */
    public static class IntArrayView
            extends AbstractList<Integer>
            implements RandomAccess, Serializable {
        public final int[] array;
        public final int start;
        public final int end;

        public IntArrayView(int[] array) {
            this.array = array;
            this.start = 0;
            this.end = array.length;
        }

        /**
         * No bounds are checked here, so callers must pass 0 <= start <= end <= array.length.
         */
        public IntArrayView(int[] array, int start, int end) {
            this.array = array;
            this.start = start;
            this.end = end;
        }

        @Override
        public int size() {
            return end - start;
        }

        @Override
        public boolean isEmpty() {
            return size() == 0;
        }

        @Override
        public Integer get(int index) {
            Preconditions.d(index, size());
            // Indexes are relative to start; with start 2, get(1) reads array[3].
            return array[start + index];
        }

        @Override
        public boolean contains(Object target) {
            // Only Integer targets can match, so a Long 1L is never found even when 1 is present.
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (array[i] == value) {
                        return true;
                    }
                }
            }
            return false;
        }

        @Override
        public int indexOf(Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = start; i < end; i++) {
                    if (array[i] == value) {
                        // Returns the offset from start, not the raw array index.
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public int lastIndexOf(Object target) {
            if (target instanceof Integer) {
                int value = (Integer) target;
                for (int i = end - 1; i >= start; i--) {
                    if (array[i] == value) {
                        return i - start;
                    }
                }
            }
            return -1;
        }

        @Override
        public Integer set(int index, Integer element) {
            Preconditions.d(index, size());
            int oldValue = array[start + index];
            // A null element throws NullPointerException before the array changes, and the old
            // value is returned boxed.
            array[start + index] =
                    Objects.requireNonNull(element);
            return oldValue;
        }

        @Override
        public List<Integer> subList(int fromIndex, int toIndex) {
            int size = size();
            Preconditions.checkPositionIndexes(fromIndex, toIndex, size);
            // An empty range returns an immutable empty list instead of a view. Other ranges share
            // the array; with start 2, subList(1, 3) covers array[3] and array[4].
            if (fromIndex == toIndex) {
                return Collections.emptyList();
            }
            return new IntArrayView(array, start + fromIndex, start + toIndex);
        }

        @Override
        public boolean equals(@NullableDecl Object object) {
            if (object == this) {
                return true;
            }
            // Two views compare int by int without boxing. Any other object goes to
            // AbstractList.equals, which matches any List with equal elements in the same order.
            if (object instanceof IntArrayView) {
                IntArrayView that = (IntArrayView) object;
                int size = size();
                if (that.size() != size) {
                    return false;
                }
                for (int i = 0; i < size; i++) {
                    if (array[start + i] != that.array[that.start + i]) {
                        return false;
                    }
                }
                return true;
            }
            return super.equals(object);
        }

        @Override
        public int hashCode() {
            // Uses the same formula as List.hashCode, since an Integer's hash is its value, so
            // equal lists hash alike. For [1, 2] it gives 31 * (31 * 1 + 1) + 2 = 994.
            int result = 1;
            for (int i = start; i < end; i++) {
                result = 31 * result + array[i];
            }
            return result;
        }

        @Override
        public String toString() {
            if (size() == 0) {
                return "[]";
            }
            // Five chars per element is only a starting capacity; the output looks like [1, 2, 3].
            StringBuilder builder = new StringBuilder(size() * 5);
            builder.append('[').append(array[start]);
            for (int i = start + 1; i < end; i++) {
                builder.append(", ").append(array[i]);
            }
            return builder.append(']').toString();
        }
    }

}
