package sequences

/**
 * A sequence that can fold a further drop into itself instead of wrapping another sequence round it.
 */
interface DropTakeSequence<T> : Sequence<T> {
    fun drop(n: Int): Sequence<T>
}
