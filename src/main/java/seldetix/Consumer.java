package seldetix;

/** A callback that receives one value (RxJava's Consumer). */
public interface Consumer extends io.reactivex.functions.Consumer {
}
