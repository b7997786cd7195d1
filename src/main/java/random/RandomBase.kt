package random

import java.io.Serializable
import platform.IMPLEMENTATIONS

abstract class RandomBase {

    /**
     * Returns a random integer generated with the given [bitCount] number of low-order bits. Higher order bits are set to zero.
     */
    abstract fun nextBits(bitCount: Int): Int

    /**
     * Returns the next random integer.
     */
    abstract fun nextInt(): Int

    /**
     * Returns the next random integer in the range between the given [from] and [until] values.
     */
    open fun nextIntInRange(from: Int, until: Int): Int {
        if (until > from) {
            val range = until - from
            // A negative difference means the span overflowed Int; Int.MIN_VALUE is a span of
            // exactly 2^31.
            if (range > 0 || range == Int.MIN_VALUE) {
                if ((range and -range) == range) {
                    // A power-of-two range uses low bits directly, e.g. range 8 gives bitCount 3.
                    val bitCount = 31 - range.countLeadingZeroBits()
                    return from + nextBits(bitCount)
                } else {
                    while (true) {
                        val rnd = nextInt() ushr 1
                        val n = rnd % range
                        // Overflow marks rnd in the last partial block of range; rejecting it
                        // keeps every n equally likely.
                        if (rnd - n + (range - 1) >= 0)
                            return from + n
                    }
                }
            } else {
                // The span is too wide for Int arithmetic, so full integers are redrawn until one
                // falls inside.
                while (true) {
                    val rnd = nextInt()
                    if (from <= rnd && rnd < until)
                        return rnd
                }
            }
        } else {
            throw IllegalArgumentException("Random range is empty: [$from, $until).")
        }
    }

    /**
     * The default random number generator.
     */
    companion object Default: RandomBase(), Serializable {

        val defaultRandom: RandomBase = IMPLEMENTATIONS.defaultPlatformRandom()

        override fun nextBits(bitCount: Int): Int {
            return defaultRandom.nextBits(bitCount)
        }
        override fun nextInt(): Int {
            return defaultRandom.nextInt()
        }
        override fun nextIntInRange(from: Int, until: Int): Int {
            return defaultRandom.nextIntInRange(from, until)
        }
    }
}
