// Stands in for RxJava 2's SingleSource (R8-renamed tk.m_2): a(observer) subscribes.
package tk;

import io.reactivex.SingleObserver;
import io.reactivex.SingleSource;

public interface m_2<T> extends SingleSource<T> {
    void a(SingleObserver<? super T> observer);
}
