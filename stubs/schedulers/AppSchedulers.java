// Stands in for RxJava 2's Schedulers (renamed schedulers.AppSchedulers): io = Schedulers.io().
package schedulers;

import tk.j_2;

public final class AppSchedulers {
    public static final j_2 io = bm.a_2.b;

    private AppSchedulers() {
    }
}
