// Stands in for RxJava 2's CompletableTransformer (R8-renamed tk.d_2): a(upstream) returns the composed source.
package tk;

public interface d_2 {
    c_2 a(a_2 upstream);
}
