/*
 * Single-method callback that receives a non-null value of any type.
 */
package app.listeners

interface ValueCallback {
    fun accept(value: Any)
}
