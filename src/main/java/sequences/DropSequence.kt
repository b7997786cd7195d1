package sequences

/**
 * A sequence that returns the values from the underlying [sequence] except for the initial [count] ones.
 */
class DropSequence<T>(val sequence: Sequence<T>, val count: Int): Sequence<T>, DropTakeSequence<T>
{
	init
	{
		// Zero is allowed and drops nothing.
		if( count < 0 )
			throw IllegalArgumentException( "count must be non-negative, but was $count." )
	}
	
	/**
	 * Each iterator keeps its own remaining counter, so every pass drops the first count values
	 * again.
	 */
	override fun iterator(): Iterator<T> = DropIterator()

	// A negative sum means count + n overflowed, so the drops are chained instead of merged
	override fun drop( n: Int ): Sequence<T> = n.let { val k = count + it; if( k < 0 ) DropSequence( this, it ) else DropSequence( sequence, k ) }
	
	inner class DropIterator: Iterator<T>
	{
		val iterator = sequence.iterator()
		
		var remaining = count
		
		/**
		 * Skipping is lazy and stops early if the source has fewer than count values, which leaves
		 * the result empty.
		 */
		private fun skipRemaining()
		{
			while( remaining > 0 && iterator.hasNext() )
			{
				iterator.next()
				remaining--
			}
		}
		
		override fun hasNext(): Boolean
		{
			skipRemaining()
			return iterator.hasNext()
		}

		override fun next(): T
		{
			skipRemaining()
			return iterator.next()
		}
	}
}
