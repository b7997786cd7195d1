package app.cart2

import android.view.View

/** Resource values read through a view's resources. */
object ResourceHelper {
    @JvmStatic
    fun getBoolean(view: View, resId: Int): Boolean = view.resources.getBoolean(resId)
}
