// Stands in for RxJava 2's Schedulers (R8-renamed bm.a_2): b = Schedulers.io().
package bm;

import io.reactivex.schedulers.Schedulers;
import tk.j_2;

public final class a_2 {
    public static final j_2 b = new j_2(Schedulers.io());

    private a_2() {
    }
}
