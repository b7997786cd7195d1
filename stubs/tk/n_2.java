// Stands in for RxJava 2's SingleTransformer (R8-renamed tk.n_2): a(upstream) returns the composed source.
package tk;

public interface n_2<T, R> {
    m_2<R> a(k_2<T> upstream);
}
