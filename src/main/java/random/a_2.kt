// Stand-in for Kotlin's AbstractPlatformRandom as R8 renamed it: the project's Random on top of a
// java.util.Random (d: that Random, c: nextInt(from, until)).
package random

abstract class a_2 : RandomBase() {
    abstract fun d(): java.util.Random

    /** The low bitCount bits of a random int; 0 for a bitCount of 0. */
    override fun nextBits(bitCount: Int): Int = (-bitCount shr 31) and (d().nextInt() ushr (32 - bitCount))

    override fun nextInt(): Int = d().nextInt()

    override fun nextIntInRange(from: Int, until: Int): Int = c(from, until)

    open fun c(from: Int, until: Int): Int = super.nextIntInRange(from, until)
}
