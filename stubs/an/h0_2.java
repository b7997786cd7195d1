// Stands in for OkHttp's ResponseBody (R8-renamed an.h0_2): a buffered copy of a response body
// whose string() can be read any number of times. The root of the app's ResponseBody types.
package an;

import java.io.IOException;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import okhttp3.MediaType;

public class h0_2 {
    private final byte[] bytes;
    private final MediaType contentType;

    public h0_2(byte[] bytes, MediaType contentType) {
        this.bytes = bytes;
        this.contentType = contentType;
    }

    /** Reads and closes the given body; null stays null. */
    public static byte[] read(okhttp3.ResponseBody body) throws IOException {
        if (body == null) {
            return null;
        }
        try (okhttp3.ResponseBody b = body) {
            return b.bytes();
        }
    }

    public MediaType contentType() {
        return contentType;
    }

    public String string() {
        Charset charset = contentType != null ? contentType.charset(StandardCharsets.UTF_8) : StandardCharsets.UTF_8;
        return new String(bytes, charset);
    }
}
