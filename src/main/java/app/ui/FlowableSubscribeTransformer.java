/*
 * Wraps an upstream k_2 in three nested fl wrappers, using bm.a_2.b for the inner and outer layers
 * and uk.a_2.a() for the middle one.
 */
package app.ui;

import java.util.Objects;

import tk.j_2;
import tk.k_2;
import tk.m_2;
import tk.n_2;

public final class FlowableSubscribeTransformer implements n_2 {
    public static final FlowableSubscribeTransformer INSTANCE = new FlowableSubscribeTransformer();

    @Override
    public final m_2 a(k_2 upstream) {
        j_2 backgroundScheduler = bm.a_2.b;
        // A null bm.a_2.b fails here, before any wrapper exists.
        Objects.requireNonNull(backgroundScheduler, "scheduler is null");
        fl.e_2 subscribed = new fl.e_2<>(upstream, backgroundScheduler);
        j_2 observeScheduler = uk.a_2.a();
        fl.d_2 observed = new fl.d_2<>(subscribed, observeScheduler);
        return new fl.f_2<>(observed, backgroundScheduler);
    }
}
