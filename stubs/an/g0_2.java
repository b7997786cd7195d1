// Stands in for OkHttp's Response (R8-renamed an.g0_2), a view of an okhttp3.Response:
// a = the request, d = the status code.
package an;

public class g0_2 {
    public final c0_2 a;
    public final int d;
    public final String message;

    public g0_2(okhttp3.Response response) {
        this.a = new c0_2(response.request());
        this.d = response.code();
        this.message = response.message();
    }
}
