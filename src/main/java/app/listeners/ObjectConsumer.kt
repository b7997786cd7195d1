package app.listeners

/**
 * Takes any non-null value; the consumer decides how to cast it.
 */
interface ObjectConsumer {
    fun consume(value: Any)
}
