// Stands in for Retrofit's Response (R8-renamed do_.b0_2), a view of a retrofit2.Response:
// a = the OkHttp response, b = the body, c = the buffered error body.
package do_;

public final class b0_2 {
    public final an.g0_2 a;
    public final Object b;
    public final an.h0_2 c;

    public b0_2(retrofit2.Response<?> response, byte[] errorBytes) {
        this.a = new an.g0_2(response.raw());
        this.b = response.body();
        okhttp3.ResponseBody body = response.errorBody();
        this.c = errorBytes == null ? null : new an.h0_2(errorBytes, body == null ? null : body.contentType());
    }
}
