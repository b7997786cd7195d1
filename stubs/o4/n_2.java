// Stands in for Google datatransport CCT's LogResponse reader (shrunk name): a parses the JSON reply
// and reads "nextRequestWaitMillis" (0 when absent).
package o4;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.Reader;

public final class n_2 {
    private n_2() {
    }

    public static h_2 a(Reader reader) {
        JsonObject json = JsonParser.parseReader(reader).getAsJsonObject();
        JsonElement wait = json.get("nextRequestWaitMillis");
        return new h_2(wait == null ? 0L : wait.getAsLong());
    }
}
