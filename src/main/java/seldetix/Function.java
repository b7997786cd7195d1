package seldetix;

/** A mapping from one value to another (RxJava's Function). */
public interface Function extends io.reactivex.functions.Function {
}
