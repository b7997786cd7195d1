package app.rx

import app.ui.FlowableSubscribeTransformer
import tk.k_2
import tk.m_2
import tk.n_2

/** Subscribes in the background and delivers on the main thread, as FlowableSubscribeTransformer does. */
object SchedulerTransformer : n_2<Any?, Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun a(upstream: k_2<Any?>): m_2<Any?> = FlowableSubscribeTransformer.INSTANCE.a(upstream) as m_2<Any?>
}
