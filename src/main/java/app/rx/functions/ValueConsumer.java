package app.rx.functions;

/** Receives a stream's value (RxJava's Consumer). */
public interface ValueConsumer<T> extends io.reactivex.functions.Consumer<T> {
}
