// Stands in for an RxJava 3 Single source (R8-renamed ll.d_2).
package ll;

public interface d_2<T> extends io.reactivex.rxjava3.core.SingleSource<T> {
}
