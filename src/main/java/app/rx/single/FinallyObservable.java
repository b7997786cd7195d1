package app.rx.single;

import io.reactivex.SingleObserver;
import io.reactivex.functions.Action;
import tk.m_2;

/** The source with an action run once after its value, its error or disposal (RxJava's doFinally). */
public class FinallyObservable<T> extends fl.a_2<T> {
    public FinallyObservable(m_2<T> source, Action onFinally) {
        super(source, onFinally);
    }

    /** The observer that runs the action after passing the outcome on. */
    public static class FinallyObserver<T> extends fl.a_2.a_3<T> {
        public FinallyObserver(SingleObserver<? super T> downstream, Action onFinally) {
            super(downstream, onFinally);
        }
    }
}
