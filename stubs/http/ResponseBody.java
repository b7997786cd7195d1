// Stands in for OkHttp's ResponseBody under a renamed package (http.ResponseBody); see an.h0_2.
package http;

public class ResponseBody extends okhttp.ResponseBody {
    public ResponseBody(byte[] bytes, okhttp3.MediaType contentType) {
        super(bytes, contentType);
    }
}
