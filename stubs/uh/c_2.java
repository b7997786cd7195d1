// Stands in for the app's shared Single transformer (R8-renamed uh.c_2): a subscribes on the io
// scheduler and delivers on the main thread.
package uh;

import tk.k_2;
import tk.m_2;

public final class c_2 implements tk.n_2<Object, Object> {
    public static final c_2 a = new c_2();

    @Override
    public m_2<Object> a(k_2<Object> upstream) {
        return upstream.subscribeOn(bm.a_2.b).observeOn(uk.a_2.a());
    }
}
