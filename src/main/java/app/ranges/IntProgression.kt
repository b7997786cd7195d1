/*
 * An arithmetic run of ints, iterated by IntRangeIterator, whose last value is worked out once at
 * construction.
 */
package app.ranges

/**
 * The ints from [first] towards [last] by [step]; [last] is the last value actually reached.
 */
open class IntProgression(start: Int, endInclusive: Int, @JvmField val step: Int) : Iterable<Int> {
    init {
        if (step == 0) throw IllegalArgumentException("Step must be non-zero.")
    }

    @JvmField val first: Int = start

    @JvmField val last: Int = lastElement(start, endInclusive, step)

    open fun isEmpty(): Boolean = if (step > 0) first > last else first < last

    override fun iterator(): Iterator<Int> = IntRangeIterator(first, last, step)

    private companion object {
        fun lastElement(start: Int, end: Int, step: Int): Int {
            // A start already at or past the end returns end, and isEmpty then holds: 5 to 1 by 2
            // gives last 1, so it is empty.
            if (step > 0 && start >= end || step < 0 && start <= end) return end
            // Longs keep the difference from overflowing; 1 to 10 by 4 gives 10 minus (9 mod 4),
            // which is 9.
            return if (step > 0) end - Math.floorMod(end.toLong() - start, step.toLong()).toInt()
            else end + Math.floorMod(start.toLong() - end, -step.toLong()).toInt()
        }
    }
}
