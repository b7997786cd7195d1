// Stands in for RxJava 2's ConsumerSingleObserver under a renamed name (observers.CallbackObserver); see bl.d_2.
package observers;

import io.reactivex.functions.Consumer;

public class CallbackObserver<T> extends bl.d_2<T> {
    public CallbackObserver(Consumer<? super T> onSuccess, Consumer<? super Throwable> onError) {
        super(onSuccess, onError);
    }
}
