package app.collections

// An iterator over Int values that subclasses produce unboxed through nextInt.
abstract class IntIterator : Iterator<Int> {

    final override fun next(): Int = nextInt()

    abstract fun nextInt(): Int
}
