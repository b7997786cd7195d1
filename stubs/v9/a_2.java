// Stand-in for Guava's Ints as R8 renamed it; only its IntArrayAsList (a_3) is used.
package v9;

import java.util.AbstractList;
import java.util.RandomAccess;

public final class a_2 {
    private a_2() {
    }

    /** A fixed-size List view of an int array. */
    public static final class a_3 extends AbstractList<Integer> implements RandomAccess {
        private final int[] array;

        public a_3(int[] array) {
            this.array = array;
        }

        @Override
        public Integer get(int index) {
            return array[index];
        }

        @Override
        public int size() {
            return array.length;
        }
    }
}
