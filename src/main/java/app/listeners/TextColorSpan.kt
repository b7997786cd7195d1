/*
 * Span that sets the text size in dp, through AbsoluteSizeSpan's dip flag, and applies a fixed
 * text color.
 */
package app.listeners

import android.text.TextPaint
import android.text.style.AbsoluteSizeSpan

class TextColorSpan(private val color: Int, size: Int) :
    AbsoluteSizeSpan(size, true) {

    override fun updateDrawState(ds: TextPaint) {
        super.updateDrawState(ds)
        ds.color = color
    }
}
