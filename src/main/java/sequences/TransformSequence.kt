package sequences

/**
  * A sequence which returns the results of applying the given [transformer] function to the values
  * in the underlying [sequence].
  */
class TransformSequence<T, R>(
        private val sequence: Sequence<T>,
        private val transformer: (T) -> R
) : Sequence<R> {
    /**
     * The transformer runs once per next(), never in hasNext(); its exceptions reach the caller of
     * next().
     */
    override fun iterator(): Iterator<R> = object : Iterator<R> {
        val iterator = sequence.iterator()
        override fun next(): R {
            return transformer(iterator.next())
        }

        override fun hasNext(): Boolean {
            return iterator.hasNext()
        }
    }
}
