// Stands in for an RxJava 3 result listener (R8-renamed wl.b_2): b(result) receives the result.
package wl;

public interface b_2 {
    void b(Object result);
}
