/*
 * An edit text with a prefix the user can't edit, drawn as the left compound drawable. setPrefix
 * wraps the prefix plus a trailing space in a PrefixDrawable. The drawable is sized to its
 * measured text and drawn with the field's paint in prefixTextColor. That color starts as the
 * field's own text colors and can be replaced with setPrefixTextColor.
 */
package com.garritra.widget

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.Canvas
import android.graphics.ColorFilter
import android.graphics.drawable.Drawable
import android.text.TextPaint
import android.util.AttributeSet

import androidx.appcompat.widget.AppCompatEditText

/**
 * An {@link EditText} which supports a text prefix that is added dynamically,
 * and cannot be edited by the user.
 */
class PrefixEditText(context: Context, attrs: AttributeSet?) :
    AppCompatEditText(context, attrs, android.R.attr.editTextStyle) {
    private var prefixTextColor: ColorStateList?

    fun setPrefix(prefix: String) {
        setCompoundDrawables(PrefixDrawable("$prefix "), null, null, null)
    }

    /**
     * The new color is used the next time the prefix is drawn.
     */
    fun setPrefixTextColor(color: Int) {
        prefixTextColor = ColorStateList.valueOf(color)
    }

    inner class PrefixDrawable(text: String) : Drawable() {
        private var prefixText = ""
        override fun draw(canvas: Canvas) {
            val textPaint: TextPaint = paint
            // The color follows the field's drawable state and falls back to 0 when no state
            // matches.
            textPaint.color = prefixTextColor!!.getColorForState(drawableState, 0)
            // getLineBounds returns the baseline of the first line. Adding the clip top draws the
            // prefix on the same baseline as the text.
            val line = getLineBounds(0, null)
            canvas.drawText(
                prefixText,
                0f,
                (line + (canvas.clipBounds).top).toFloat(),
                textPaint
            )
        }

        override fun setAlpha(alpha: Int) {}
        override fun setColorFilter(colorFilter: ColorFilter?) {}
        override fun getOpacity(): Int {
            return 0
        }

        init {
            prefixText = text
            // The width is the measured prefix plus 3 pixels and the height is the field's text
            // size. setPrefix relies on these bounds, since setCompoundDrawables uses a drawable's
            // existing bounds to reserve space.
            setBounds(0, 0, paint.measureText(prefixText).toInt() + 3, textSize.toInt())
        }
    }

    init {
        prefixTextColor = textColors
    }
}
