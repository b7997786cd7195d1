/*
 * Converts a position plus fractional offset into the adjacent pair of indices being crossed and
 * passes the fraction to onSegment. lastStart and lastEnd hold the previous pair (-1 before any
 * call). Indices that drop out of the pair are reported through onIndexRemoved.
 */
package coroutines

abstract class SegmentTracker() {

    var lastStart = -1
    var lastEnd = -1

    fun updateSelection(position: Int, positionOffset: Float) {
        var current = position + positionOffset
        val last = (size() - 1).toFloat()
        // Keep the position below the last index so that a following index exists
        if (current == last) {
            // With size 3 and position 2 at offset 0: 2 becomes 1.9999, giving pair (1,2).
            current -= 0.0001f
        }
        val start = current.toInt()
        val end = start + 1
        if (end > last || start == -1) {
            return
        }
        onSegment(start, end, current % 1.0f)
        if (lastStart != -1) {
            // For example, moving from pair (0,1) to (2,3) removes 0 and 1.
            if (start > lastStart) {
                for (index in lastStart until start) {
                    onIndexRemoved(index)
                }
            }
            if (end < lastEnd) {
                onIndexRemoved(lastEnd)
                for (index in (end + 1) until lastEnd) {
                    onIndexRemoved(index)
                }
            }
        }
        lastStart = start
        lastEnd = end
    }

    abstract fun size(): Int

    abstract fun onSegment(startIndex: Int, endIndex: Int, offset: Float)

    abstract fun onIndexRemoved(index: Int)
}
