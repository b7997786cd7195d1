package app.observable

/**
 * Something that can be called again with the given arguments and yields an R.
 */
interface RetryClickListener<out R> {

    fun call(vararg args: Any?): R
}
