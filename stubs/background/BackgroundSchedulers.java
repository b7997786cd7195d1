// Stands in for RxJava 2's Schedulers (renamed background.BackgroundSchedulers): DEFAULT = computation().
package background;

import io.reactivex.schedulers.Schedulers;
import tk.j_2;

public final class BackgroundSchedulers {
    public static final j_2 DEFAULT = new j_2(Schedulers.computation());

    private BackgroundSchedulers() {
    }
}
