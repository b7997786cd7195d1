package app.rx.single;

import io.reactivex.functions.Consumer;
import tk.m_2;

/** The source with a consumer that sees its error first (RxJava's doOnError). */
public class ChainedObservable<T> extends operators.ChainedObservable<T> {
    public ChainedObservable(m_2<T> source, Consumer<? super Throwable> onError) {
        super(source, onError);
    }
}
