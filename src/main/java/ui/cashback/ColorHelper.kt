package ui.cashback

import android.view.View
import android.widget.TextView
import androidx.annotation.ColorRes
import androidx.core.content.ContextCompat

// Colours list-row text from colour resources, resolved with the row view's context.
object ColorHelper {

    // Sets the text colour of textView to the colour resource colorRes.
    @JvmStatic
    fun setTextColor(container: View, @ColorRes colorRes: Int, textView: TextView) {
        textView.setTextColor(ContextCompat.getColor(container.context, colorRes))
    }

    // Same as setTextColor; called last, so its colour is the one the row shows.
    @JvmStatic
    fun applyColor(container: View, @ColorRes colorRes: Int, textView: TextView) {
        setTextColor(container, colorRes, textView)
    }
}
