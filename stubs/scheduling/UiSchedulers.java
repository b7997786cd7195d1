// Stands in for RxAndroid's AndroidSchedulers (renamed scheduling.UiSchedulers).
package scheduling;

import tk.j_2;

public final class UiSchedulers {
    private UiSchedulers() {
    }

    public static j_2 mainThread() {
        return uk.a_2.a();
    }
}
