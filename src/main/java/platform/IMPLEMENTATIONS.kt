// Stand-in for Kotlin's PlatformImplementations under a renamed package: the default random source
// is the thread-local one.
package platform

import random.RandomBase
import util.random.RandomSource

object IMPLEMENTATIONS {
    fun defaultPlatformRandom(): RandomBase = RandomSource()
}
