// Stands in for RxJava 2's CompletableSource (R8-renamed tk.c_2).
package tk;

public interface c_2 extends io.reactivex.CompletableSource {
}
