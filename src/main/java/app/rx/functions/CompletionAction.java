package app.rx.functions;

/** Runs when a stream ends (RxJava's Action). */
public interface CompletionAction extends io.reactivex.functions.Action {
}
