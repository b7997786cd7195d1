package app.listeners

/**
 * Takes any value, null included; the consumer decides how to cast it.
 */
interface ObjectConsumer {
    fun consume(value: Any?)
}
