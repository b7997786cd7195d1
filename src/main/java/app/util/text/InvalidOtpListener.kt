/*
 * Returns the first count characters, fewer if shorter; negative count throws.
 */
package app.util.text

fun String.take(count: Int): String {
    require(count >= 0) { "Requested character count $count is less than zero." }
    val range = count.coerceAtMost(length)
    return substring(0, range)
}
