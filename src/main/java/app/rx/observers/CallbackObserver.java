package app.rx.observers;

import io.reactivex.functions.Consumer;

/** Subscribes a stream with a success and an error consumer (RxJava's ConsumerSingleObserver). */
public class CallbackObserver<T> extends rxobservers.CallbackObserver<T> {
    public CallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        super(onSuccess, onError);
    }
}
