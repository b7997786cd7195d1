/*
 * Adapts a sequence of any element type to Iterable<Any?>.
 */
package sequences

class SequenceIterable( val sequence: Sequence<*> ): Iterable<Any?> {
	override fun iterator(): Iterator<Any?> = sequence.iterator()
}
