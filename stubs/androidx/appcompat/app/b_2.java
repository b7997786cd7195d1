// Stands in for AndroidX appcompat AlertDialog under its shrunk name: a real AlertDialog, which the
// app's dialog listeners hold as dialogs.BaseDialog.
package androidx.appcompat.app;

import android.content.Context;

public class b_2 extends dialogs.BaseDialog {
    public b_2(Context context) {
        super(context);
    }

    public b_2(Context context, int themeResId) {
        super(context, themeResId);
    }
}
