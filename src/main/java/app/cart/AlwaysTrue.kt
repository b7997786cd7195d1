/*
 * A predicate on Int that accepts every value and ignores its argument.
 */
package app.cart

object AlwaysTrue : (Int) -> Boolean {
    override fun invoke(value: Int): Boolean = true
}
