// Stand-in for Guava's ImmutableCollection under a renamed package; only its Builder's capacity
// rule is used.
package collect;

public abstract class ImmutableCollection {
    private ImmutableCollection() {
    }

    public abstract static class Builder {
        private Builder() {
        }

        /** Grows by half plus one, at least to minCapacity (rounded up to a power of two). */
        public static int expandedCapacity(int oldCapacity, int minCapacity) {
            if (minCapacity < 0) throw new AssertionError("cannot store more than MAX_VALUE elements");
            int newCapacity = oldCapacity + (oldCapacity >> 1) + 1;
            if (newCapacity < minCapacity) newCapacity = Integer.highestOneBit(minCapacity - 1) << 1;
            return newCapacity < 0 ? Integer.MAX_VALUE : newCapacity;
        }
    }
}
