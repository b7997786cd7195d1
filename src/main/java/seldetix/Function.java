package seldetix;

/** A mapping from one value to another (RxJava's Function, as xk.d_2 stands for it). */
public interface Function extends xk.d_2 {
}
