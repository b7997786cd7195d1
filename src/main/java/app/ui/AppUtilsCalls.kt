/*
 * Gives Java callers static entry points into package app.ui; each @JvmStatic member forwards its
 * arguments to a Kotlin extension or top-level function there and returns that result unchanged,
 * keeping no state of its own.
 */
package app.ui

import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import java.util.Date

/** The functions of AppUtils.kt under the names its callers use as `AppUtils.x(...)`. */
object AppUtils {
    @JvmStatic fun formatTime12h(date: Date): String = date.time12()
    @JvmStatic fun formatDate(date: Date, isArabic: Boolean): String = date.formatDate(isArabic)
    @JvmStatic fun formatDateDmy(date: Date): String = date.formatDate()
    @JvmStatic fun formatDateUs(date: Date): String = date.rmFormatDateUS()
    @JvmStatic fun formatDateTimeIso(date: Date): String = date.formatDateIso()
    /**
     * The package-qualified call reaches the top-level function; unqualified, the name would
     * resolve to this member and call itself, as it would in rethrowIfFatal below.
     */
    @JvmStatic fun relativeTimeText(date: Date): CharSequence = app.ui.relativeTimeText(date)
    @JvmStatic fun setHelperColor(layout: TextInputLayout, color: Int) = layout.setHelperColor(color)
    @JvmStatic fun setMaxLength(field: TextInputEditText, length: Int) = field.setMaxLength(length)
    @JvmStatic fun rethrowIfFatal(e: Throwable) = app.ui.rethrowIfFatal(e)
    @JvmStatic fun throwIfFatal(e: Throwable) = app.ui.rethrowIfFatal(e)
}
