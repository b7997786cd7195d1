/*
 * Closed Int range with step 1, built on IntProgression. Any range with first greater than last
 * counts as empty. All empty ranges are equal and share the hash -1, which keeps equals and
 * hashCode consistent. Non-empty ranges compare by their endpoints; for example, 2..5 hashes to
 * 31*2+5 = 67.
 */
@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")
package app.ranges

class IntRange(start: Int, endInclusive: Int) : IntProgression(
    start,
    endInclusive, 1
) {
    override fun equals(other: Any?): Boolean {
        return when {
            other !is IntRange ->
                false
            isEmpty() && other.isEmpty() ->
                true
            else ->
                this.first == other.first &&
                    this.last == other.last
        }
    }

    override fun hashCode(): Int {
        return if (isEmpty()) {
            -1
        } else {
            31 * this.first + this.last
        }
    }

    override fun isEmpty(): Boolean {
        return this.first > this.last
    }

    override fun toString(): String {
        return "$first..$last"
    }

    companion object {
        val EMPTY = IntRange(1, 0)
    }
}
