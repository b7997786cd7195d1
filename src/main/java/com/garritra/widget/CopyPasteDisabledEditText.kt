/*
 * A text field that blocks copy and paste and keeps the text handles from being dragged. It turns
 * off suggestions and long-clicks, and it gives the selection action mode a callback that refuses
 * to open. On every touch-down it also clears a private editor flag through reflection, before the
 * normal touch handling runs.
 */
package com.garritra.widget

import android.annotation.SuppressLint
import android.content.Context
import android.util.AttributeSet
import android.view.ActionMode
import android.view.Menu
import android.view.MenuItem
import android.view.MotionEvent
import android.widget.TextView

import com.google.android.material.textfield.TextInputEditText

import java.lang.reflect.Field

class CopyPasteDisabledEditText(context: Context, attrs: AttributeSet?) :
    TextInputEditText(context, attrs, android.R.attr.editTextStyle) {
    override fun isSuggestionsEnabled() = false

    init {
        // onCreateActionMode returns false, which cancels the selection mode, so the
        // cut/copy/paste bar never appears.
        customSelectionActionModeCallback = NoOpActionModeCallback()
        isLongClickable = false
    }

    // Overridden in order to Disable the cursor dragging
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                try {
                    // Reads TextView's private mEditor field and sets
                    // Editor.mInsertionControllerEnabled to false on that object. Any reflection
                    // failure is swallowed, so the touch is still handled normally.
                    val mEditor = TextView::class.java.getDeclaredField("mEditor")
                    mEditor.isAccessible = true
                    val mInsertionControllerEnabledField: Field =
                        Class.forName("android.widget.Editor")
                            .getDeclaredField("mInsertionControllerEnabled")
                    mInsertionControllerEnabledField.isAccessible = true
                    mInsertionControllerEnabledField[mEditor[this]] = false
                } catch (ignored: Exception) {
                }
            }
        }
        // The event always goes on to the normal handling, so focus, cursor placement and typing
        // keep working.
        return super.onTouchEvent(event)
    }

    // Prevents the copy/paste action mode from being shown
    inner class NoOpActionModeCallback : ActionMode.Callback {
        override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
            return false
        }

        override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
            return false
        }

        override fun onDestroyActionMode(mode: ActionMode) {}
    }
}
