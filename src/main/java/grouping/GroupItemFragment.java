package grouping;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * One named group of configuration entries; several can be merged into one, later ones winning.
 */
public class GroupItemFragment {
    public final Map<String, String> entries = new LinkedHashMap<>();

    /** Copies other's entries over this one's; a null fragment adds nothing. */
    public void merge(GroupItemFragment other) {
        if (other != null) {
            entries.putAll(other.entries);
        }
    }
}
