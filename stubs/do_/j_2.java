// Stands in for Retrofit's HttpException (R8-renamed do_.j_2): a = the status code, b = the
// response. The bottom of the renamed HttpException types, so it is each of them.
package do_;

public class j_2 extends retrofit.HttpException {
    public final int a;
    public final b0_2 b;

    public j_2(retrofit2.Response<?> response) {
        super(response);
        this.a = response.code();
        this.b = new b0_2(response, errorBytes);
    }
}
