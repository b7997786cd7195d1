// Stands in for Kotlin's shared empty list (EmptyList) under a renamed holder.
package constants;

import java.util.Collections;
import java.util.List;

public final class Defaults {
    @SuppressWarnings("rawtypes")
    public static final List EMPTY = Collections.emptyList();

    private Defaults() {
    }
}
