// Stands in for OkHttp's Request (R8-renamed an.c0_2), a view of an okhttp3.Request: b = its URL.
package an;

public class c0_2 {
    public final w_2 b;
    public final String method;

    public c0_2(okhttp3.Request request) {
        this.b = new w_2(request.url());
        this.method = request.method();
    }
}
