// Stand-in for Guava's RegularImmutableList as R8 renamed it: an unmodifiable list over an array
// (d: size, e: the empty list).
package t9;

public final class p0_2<E> extends u_2<E> {
    @SuppressWarnings("rawtypes")
    public static final u_2 e = new p0_2<>(new Object[0], 0);

    private final Object[] array;
    public final int d;

    public p0_2(Object[] array, int size) {
        this.array = array;
        this.d = size;
    }

    @Override
    @SuppressWarnings("unchecked")
    public E get(int index) {
        if (index < 0 || index >= d) throw new IndexOutOfBoundsException("index " + index + ", size " + d);
        return (E) array[index];
    }

    @Override
    public int size() {
        return d;
    }
}
