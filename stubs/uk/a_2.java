// Stands in for RxAndroid's AndroidSchedulers (R8-renamed uk.a_2): a() runs work on the main Looper.
package uk;

import android.os.Handler;
import android.os.Looper;
import io.reactivex.schedulers.Schedulers;
import tk.j_2;

public final class a_2 {
    private static volatile j_2 main;

    private a_2() {
    }

    public static j_2 a() {
        j_2 scheduler = main;
        if (scheduler == null) {
            Handler handler = new Handler(Looper.getMainLooper());
            scheduler = new j_2(Schedulers.from(handler::post));
            main = scheduler;
        }
        return scheduler;
    }
}
