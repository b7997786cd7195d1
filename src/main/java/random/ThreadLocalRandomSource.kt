/*
 * Supplies whatever Random storage.get() returns on each call.
 */
package random

import java.util.Random

class ThreadLocalRandomSource : PlatformRandom() {
    val storage = ThreadLocalRandomStorage()

    override fun random(): Random {
        return storage.get()
    }
}
