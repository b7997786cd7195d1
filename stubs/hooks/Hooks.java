// Stands in for an SDK hook registry (renamed): app handlers register as Callback.
package hooks;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class Hooks {
    public static final List<Callback> callbacks = new CopyOnWriteArrayList<>();

    private Hooks() {
    }

    /** Marker for an app handler the SDK calls back. */
    public interface Callback {
    }
}
