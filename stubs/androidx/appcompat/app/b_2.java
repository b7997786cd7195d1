// Stands in for AndroidX appcompat AlertDialog under its shrunk name: a real AlertDialog.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends AlertDialog {
    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
