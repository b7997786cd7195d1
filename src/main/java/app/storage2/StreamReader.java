/*
 * Reads a whole InputStream into a String using the named charset, then closes the reader and,
 * with it, the stream.
 */
package app.storage2;

import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.StringWriter;

public class StreamReader {
    public static String readToString(InputStream inputStream, String encoding) throws IOException {
        try (InputStreamReader reader = new InputStreamReader(inputStream, encoding)) {
            try (StringWriter writer = new StringWriter()) {
                char[] buffer = new char[4096];
                int length;
                // read returns -1 only at end of stream, so an empty stream yields an empty
                // string; each chunk holds at most 4096 chars.
                while (-1 != (length = reader.read(buffer))) {
                    writer.write(buffer, 0, length);
                }
                return writer.toString();
            }
        }
    }
}
