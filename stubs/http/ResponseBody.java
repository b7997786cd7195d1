// Stands in for OkHttp's ResponseBody under a renamed package (http.ResponseBody); see an.h0_2. It is
// also the app's network.ResponseBody.
package http;

public class ResponseBody extends network.ResponseBody {
    public ResponseBody(byte[] bytes, okhttp3.MediaType contentType) {
        super(bytes, contentType);
    }
}
