package app.rx.operators;

import io.reactivex.functions.Function;
import tk.m_2;

/** The source's value mapped (RxJava's map). */
public class MappedSingle<T, R> extends fl.c_2<T, R> {
    public MappedSingle(m_2<T> source, Function<? super T, ? extends R> mapper) {
        super(source, mapper);
    }
}
