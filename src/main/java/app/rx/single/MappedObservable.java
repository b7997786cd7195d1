package app.rx.single;

import io.reactivex.functions.Function;
import tk.m_2;

/** The source's value mapped (RxJava's map). */
public class MappedObservable<T, R> extends operators.MappedObservable<T, R> {
    public MappedObservable(m_2<T> source, Function<? super T, ? extends R> mapper) {
        super(source, mapper);
    }
}
