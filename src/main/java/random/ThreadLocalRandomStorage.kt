package random

import java.util.Random

// One java.util.Random per thread, created the first time that thread asks, so threads never
// contend for a shared generator.
class ThreadLocalRandomStorage : ThreadLocal<Random>() {

    override fun initialValue(): Random = Random()

    override fun get(): Random = super.get()!!
}
