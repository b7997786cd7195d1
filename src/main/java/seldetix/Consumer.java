package seldetix;

/** A callback that receives one value (RxJava's Consumer, as xk.c_2 stands for it). */
public interface Consumer extends xk.c_2 {
}
