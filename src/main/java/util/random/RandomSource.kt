/*
 * Supplies a_2 with the calling thread's ThreadLocalRandom; c returns an int from from inclusive
 * up to until exclusive.
 */
package util.random

import random.a_2
import java.util.Random
import java.util.concurrent.ThreadLocalRandom

class RandomSource : a_2() {
    override fun d(): Random = ThreadLocalRandom.current()
    override fun c(from: Int, until: Int): Int = ThreadLocalRandom.current().nextInt(from, until)
}
