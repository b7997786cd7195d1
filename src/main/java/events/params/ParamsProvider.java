/*
 * Supplies parameters as an insertion-ordered map from string keys to string values.
 */
package events.params;

import java.util.LinkedHashMap;

public interface ParamsProvider {
    LinkedHashMap<String, String> getParams();
}
