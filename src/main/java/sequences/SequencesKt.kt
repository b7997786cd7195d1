package sequences

/** Returns this iterator as a [Sequence]. */
public fun <T> Iterator<T>.asSequence(): Sequence<T> = Sequence { this }.constrainOnce()
