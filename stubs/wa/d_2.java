// Stands in for Firebase's JSON data encoder (R8-renamed wa.d_2): b writes the object as JSON to
// the writer, handing on to Gson.
package wa;

import com.google.gson.Gson;
import java.io.IOException;
import java.io.Writer;

public class d_2 implements ua.a_2 {
    private final Gson gson = new Gson();

    public void b(Object value, Writer writer) throws IOException {
        gson.toJson(value, writer);
        writer.flush();
    }
}
