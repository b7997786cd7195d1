// Stand-in for Kotlin's EmptyMap as R8 renamed it; hands on to the standard library's empty map.
package fm;

import java.util.Map;

import kotlin.collections.MapsKt;

public final class l_2 {
    public static final Map<Object, Object> a = MapsKt.emptyMap();

    private l_2() {
    }
}
