package dialogs;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** The app's alert dialog type, as the dialog listeners hold it (dismiss, findViewById). */
public abstract class BaseDialog extends AlertDialog {
    protected BaseDialog(Context context) {
        super(context);
    }

    protected BaseDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
}
