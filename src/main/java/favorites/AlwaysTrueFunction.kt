/*
 * Int predicate that returns true for every argument, ignoring it.
 */
package favorites

object AlwaysTrueFunction: (Int) -> Boolean
{
	override fun invoke( it: Int ): Boolean = true
}
