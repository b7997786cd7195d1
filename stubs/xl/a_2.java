// Stands in for RxJava 3's RxJavaPlugins (R8-renamed xl.a_2): a = onError.
package xl;

public final class a_2 {
    private a_2() {
    }

    public static void a(Throwable error) {
        io.reactivex.rxjava3.plugins.RxJavaPlugins.onError(error);
    }
}
