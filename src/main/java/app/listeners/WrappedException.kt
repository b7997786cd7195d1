/*
 * Unchecked exception that wraps an optional cause; a non-null cause's text becomes its message.
 */
package app.listeners

class WrappedException(cause: Throwable?) : RuntimeException(cause)
