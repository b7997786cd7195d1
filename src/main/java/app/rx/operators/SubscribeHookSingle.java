package app.rx.operators;

import io.reactivex.SingleObserver;
import io.reactivex.functions.Action;
import tk.m_2;

/**
 * The source with an action run once when it ends: after success or error is passed on, or on disposal
 * (RxJava's doFinally, fl.a_2). The cart's callers give it the completion callbacks that clear their loading flags.
 */
public class SubscribeHookSingle<T> extends fl.a_2<T> {
    public SubscribeHookSingle(m_2<T> source, Action onFinally) {
        super(source, onFinally);
    }

    /** Passes everything on, then runs the action once. */
    public static class HookObserver<T> extends fl.a_2.a_3<T> {
        public HookObserver(SingleObserver<? super T> downstream, Action onFinally) {
            super(downstream, onFinally);
        }
    }
}
