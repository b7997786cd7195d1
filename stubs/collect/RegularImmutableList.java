// Stand-in for Guava's RegularImmutableList under a renamed package; only its empty list is used.
package collect;

import java.util.Collections;
import java.util.List;

public final class RegularImmutableList {
    @SuppressWarnings("rawtypes")
    public static final List EMPTY = Collections.emptyList();

    private RegularImmutableList() {
    }
}
