package dialogs

import android.content.Context
import app.listeners.DialogHelper
import com.garritra.R

/** Failure messages shown in DialogHelper's info dialog. */
object AlertDialogHelper {
    /** [message], or the generic connection error when there is none. */
    @JvmStatic
    fun showOperationFailedMessage(context: Context, message: String?, onOkClick: (() -> Unit)?) =
        DialogHelper.showInfoDialog(context, null, message ?: context.getString(R.string.error_connection_with_try_again), onOkClick)
}
