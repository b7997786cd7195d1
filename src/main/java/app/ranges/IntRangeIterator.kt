/*
 * Walks from first toward last by step, in either direction. inRange marks exhaustion, which
 * happens after the value equal to end has been returned. For example, (1, 3, 1) yields 1, 2, 3,
 * and a fourth nextInt throws.
 */
package app.ranges

import app.collections.IntIterator

class IntRangeIterator(first: Int, last: Int, val step: Int) : IntIterator() {
    val end = last
    // True while the progression still has an element to yield
    var inRange = if (step > 0) first <= last else first >= last
    var next = if (inRange) first else end

    override fun hasNext() = inRange

    override fun nextInt(): Int {
        val value = next
        if (value == end) {
            if (!inRange) throw NoSuchElementException()
            inRange = false
        } else {
            next += step
        }
        return value
    }
}
