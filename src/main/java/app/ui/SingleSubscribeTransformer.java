/*
 * Does the same three-layer wrapping for tk.a_2 sources with cl wrappers, using bm.a_2.b for the
 * inner and outer layers and uk.a_2.a() for the middle.
 */
package app.ui;

import java.util.Objects;

import tk.j_2;

public final class SingleSubscribeTransformer implements tk.d_2 {
    /**
     * Holds no state, so one shared instance serves every caller.
     */
    public static final SingleSubscribeTransformer INSTANCE = new SingleSubscribeTransformer();

    @Override
    public final tk.c_2 a(tk.a_2 upstream) {
        j_2 backgroundScheduler = bm.a_2.b;
        Objects.requireNonNull(backgroundScheduler, "scheduler is null");
        cl.d_2 subscribed = new cl.d_2(upstream, backgroundScheduler);
        j_2 observeScheduler = uk.a_2.a();
        cl.b_2 observed = new cl.b_2(subscribed, observeScheduler);
        return new cl.a_2(observed, backgroundScheduler);
    }
}
