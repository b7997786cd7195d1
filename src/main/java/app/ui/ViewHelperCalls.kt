package app.ui

import android.content.Context
import android.view.View
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import app.dispatch.ActionRunnable
import com.google.android.material.textfield.TextInputLayout
import vk.DisposableBag

/** The functions of ViewHelper.kt under the names its callers use as `ViewHelper.x(...)`. */
object ViewHelper {
    /** Subscriptions that live while the menu screen is resumed. */
    @JvmField val DEFAULT = DisposableBag(0)

    @JvmStatic fun postLayout(view: View) = view.postLayout()
    @JvmStatic fun hideKeyboard(view: View) = ActionRunnable(view).run()
    @JvmStatic fun disable(view: View) { view.isEnabled = false }
    @JvmStatic fun showMessage(view: View, messageRes: Int) = view.showMessage(messageRes)
    @JvmStatic fun parseIntText(view: TextView): Int = view.intText()
    @JvmStatic fun loadImage(view: ImageView, url: String?) = view.loadImage(url)
    @JvmStatic fun setInputMaxLength(field: EditText, length: Int) = field.setInputMaxLength(length)
    @JvmStatic fun setInvoiceButtonLoading(view: View) = view.setInvoiceButtonLoading()
    @JvmStatic fun setHelperTextColor(layout: TextInputLayout, context: Context, color: Int) = layout.setHelperTextColor(context, color)

    @JvmStatic fun setDeliveryStatus(view: TextView, scheduledTime: Int, etaMin: Int, isArabic: Boolean) =
        view.setDeliveryStatus(scheduledTime, etaMin, isArabic)

    /** Kotlin's default-argument form: bit 2 of [defaults] set means the default duration. */
    @JvmStatic fun fadeTo(view: View, alpha: Float, duration: Long, defaults: Int) =
        if (defaults and 2 != 0) view.fadeTo(alpha) else view.fadeTo(alpha, duration)
}
