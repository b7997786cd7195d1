// Stand-in for Kotlin's SynchronizedLazyImpl as R8 renamed it; hands on to kotlin.LazyKt.lazy.
package em;

import kotlin.Lazy;
import kotlin.LazyKt;

public final class g_2<T> implements d_2<T> {
    private final Lazy<T> lazy;

    /**
     * The initializer runs once, under lock. Bit 2 of mask means "no lock given": the lazy then
     * locks on itself.
     */
    public g_2(kotlin.jvm.functions.Function0<? extends T> initializer, Object lock, int mask) {
        this.lazy = LazyKt.lazy((mask & 2) != 0 ? null : lock, initializer);
    }

    @Override
    public T getValue() {
        return lazy.getValue();
    }

    @Override
    public boolean isInitialized() {
        return lazy.isInitialized();
    }

    @Override
    public String toString() {
        return lazy.toString();
    }
}
