// Stands in for RxJava 2's internal Functions (R8-renamed zk.a_2): b = EMPTY_ACTION, c = emptyConsumer().
package zk;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class a_2 {
    public static final Action b = io.reactivex.internal.functions.Functions.EMPTY_ACTION;
    public static final Consumer<Object> c = io.reactivex.internal.functions.Functions.emptyConsumer();

    private a_2() {
    }
}
