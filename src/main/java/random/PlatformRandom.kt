/*
 * Draws RandomBase values from a java.util.Random. nextBits keeps the top bitCount bits and
 * returns 0 when bitCount is 0.
 */
package random

import java.util.Random

abstract class PlatformRandom: RandomBase() {

    abstract fun random(): Random

    override fun nextBits(bitCount: Int): Int = (-bitCount shr 31) and (random().nextInt() ushr (32 - bitCount))

    override fun nextInt(): Int = random().nextInt()
}
