package app.reactive;

/** Receives each value of an event stream. */
public interface EventConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
