// Stands in for OkHttp's ResponseBody in a renamed package (okhttp.ResponseBody); see an.h0_2.
package okhttp;

public class ResponseBody extends an.h0_2 {
    public ResponseBody(byte[] bytes, okhttp3.MediaType contentType) {
        super(bytes, contentType);
    }
}
