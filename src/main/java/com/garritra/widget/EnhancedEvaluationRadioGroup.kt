/*
 * A RadioGroup that inflates four radio buttons and treats them as independent toggles, not as one
 * choice. Each click flips that button's own flag, restyles the button, and adds or removes its
 * entry in selectedList. The button labels come from styled attributes at construction time.
 * ValueUtils.findKey matches a label to a key using labelsByKey, which maps fixed keys to
 * localized strings. Child views are fetched through findCachedView, which remembers the results
 * of findViewById in viewCache.
 */
package com.garritra.widget

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup

import androidx.annotation.IdRes
import androidx.core.content.ContextCompat

import com.garritra.R

import app.common.ValueUtils

import logging.Logger

/**
 * Custom evaluation radioGroup
 * */
class EnhancedEvaluationRadioGroup(context: Context, attrs: AttributeSet) : RadioGroup(context, attrs), View.OnClickListener
{
    // Current selections, mapped from key to displayed label. getSelectedList returns this same
    // mutable instance, so callers see every later toggle and can change the map themselves.
    private val selectedList: MutableMap<String, String>
    private val labelsByKey: Map<String, String>
    // One toggle flag per button. The click handler checks these flags, not the RadioButton
    // checked state, to decide between selecting and deselecting.
    private var isButton1Selected = false
    private var isButton2Selected = false
    private var isButton3Selected = false
    private var isButton4Selected = false
    // Child views by id, filled lazily by findCachedView.
    private var viewCache: MutableMap<Int, View> = mutableMapOf()

    // These hold resource ids, not resolved values. styleButton resolves them through
    // ContextCompat for each button.
    private var unselectedTextColor = R.color.greyBC
    private var selectedTextColor = R.color.white
    private var unselectedBackground = R.drawable.radio_btn_unselect
    private var selectedBackground = R.drawable.radio_btn_selected

    init {
        selectedList = mutableMapOf()
        // Fixed keys paired with their localized strings. onClick turns a button's current text
        // back into one of these keys, so a button label should be exactly one of these strings.
        val labels = listOf(
            Pair("restaurant_hygiene", context.getString(R.string.restaurant_hygiene)),
            Pair("order_accuracy", context.getString(R.string.order_accuracy)),
            Pair("staff_behavior", context.getString(R.string.staff_behavior)),
            Pair("wrong_order", context.getString(R.string.wrong_order)),
            Pair("delivery_time", context.getString(R.string.delivery_time)),
            Pair("missing_items", context.getString(R.string.missing_items)),
            Pair("temperature", context.getString(R.string.temperature)),
            Pair("courier_behavior", context.getString(R.string.courier_behavior)),
            Pair("portion_size", context.getString(R.string.portion_size)),
            Pair("taste", context.getString(R.string.taste)))

        labelsByKey = labels.toMap()
        // The layout is inflated into this group before any lookup. The lookups just below expect
        // the four buttons to already be children.
        inflate(context, R.layout.enhanced_evaluation_radiogroup, this)
        // Focus is kept on the group and never given to the child buttons.
        descendantFocusability = ViewGroup.FOCUS_BLOCK_DESCENDANTS

        findCachedView<RadioButton>(R.id.evaluationRadioBtn1).setOnClickListener(this)
        findCachedView<RadioButton>(R.id.evaluationRadioBtn2).setOnClickListener(this)
        findCachedView<RadioButton>(R.id.evaluationRadioBtn3).setOnClickListener(this)
        findCachedView<RadioButton>(R.id.evaluationRadioBtn4).setOnClickListener(this)

        // Reads the four labels from styleable indexes 0 to 3. If a label is unset, getString
        // returns null and the !! throws. The catch then logs the error, and that button and the
        // ones after it keep their layout text. The finally always recycles the typed array.
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, R.styleable.EnhancedEvaluationRadioGroup, 0, 0)
        try {
            setRadioButton1Text(typedArray.getString(0)!!)
            setRadioButton2Text(typedArray.getString(1)!!)
            setRadioButton3Text(typedArray.getString(2)!!)
            setRadioButton4Text(typedArray.getString(3)!!)
        } catch (e: Exception) {
            Logger.error("There was an error loading attributes.")
        } finally {
            typedArray.recycle()
        }
    }

    // Returns the live map, not a copy.
    fun getSelectedList(): MutableMap<String, String> {
        return selectedList
    }

    // Replaces one button's background and text color, resolving both resource ids against the
    // button's own context.
    private fun styleButton(button: RadioButton, textColor: Int, backgroundRes: Int) {
        button.background = ContextCompat.getDrawable(button.context, backgroundRes)
        button.setTextColor(ContextCompat.getColor(button.context, textColor))
    }

    // The label accessors read and write the button text directly. onClick takes the key from this
    // text at click time.
    fun getRadioButton1Text(): String {
        return findCachedView<RadioButton>(R.id.evaluationRadioBtn1)
            .text.toString()
    }

    fun setRadioButton1Text(text: String) {
        findCachedView<RadioButton>(R.id.evaluationRadioBtn1).text =
            text
    }

    fun getRadioButton2Text(): String {
        return findCachedView<RadioButton>(R.id.evaluationRadioBtn2)
            .text.toString()
    }

    fun setRadioButton2Text(text: String) {
        findCachedView<RadioButton>(R.id.evaluationRadioBtn2).text =
            text
    }

    fun getRadioButton3Text(): String {
        return findCachedView<RadioButton>(R.id.evaluationRadioBtn3)
            .text.toString()
    }

    fun setRadioButton3Text(text: String) {
        findCachedView<RadioButton>(R.id.evaluationRadioBtn3).text =
            text
    }

    fun getRadioButton4Text(): String {
        return findCachedView<RadioButton>(R.id.evaluationRadioBtn4)
            .text.toString()
    }

    fun setRadioButton4Text(text: String) {
        findCachedView<RadioButton>(R.id.evaluationRadioBtn4).text =
            text
    }

    // Each branch runs the same toggle with its own flag. For example, if button 1's text resolves
    // to the key "taste", the first click sets the flag to true, applies the selected style and
    // puts "taste" into selectedList. The second click clears the flag, applies the unselected
    // style and removes "taste".
    override fun onClick(v: View) {
        when (v.id) {
            R.id.evaluationRadioBtn1 -> {
                val label = findCachedView<RadioButton>(R.id.evaluationRadioBtn1).text as String
                val key = ValueUtils.findKey(labelsByKey, label) as String
                if (!isButton1Selected) {
                    isButton1Selected = true
                    val button = findCachedView<RadioButton>(R.id.evaluationRadioBtn1)
                    styleButton(button, selectedTextColor, selectedBackground)
                    selectedList[key] = label
                } else {
                    isButton1Selected = false
                    val button = findCachedView<RadioButton>(R.id.evaluationRadioBtn1)
                    styleButton(button, unselectedTextColor, unselectedBackground)
                    selectedList.remove(key)
                }
            }
            // The same toggle as button 1, using isButton2Selected.
            R.id.evaluationRadioBtn2 -> {
                val label = findCachedView<RadioButton>(R.id.evaluationRadioBtn2).text as String
                val key = ValueUtils.findKey(labelsByKey, label) as String
                if (!isButton2Selected) {
                    isButton2Selected = true
                    val button = findCachedView<RadioButton>(R.id.evaluationRadioBtn2)
                    styleButton(button, selectedTextColor, selectedBackground)
                    selectedList[key] = label
                } else {
                    isButton2Selected = false
                    val button = findCachedView<RadioButton>(R.id.evaluationRadioBtn2)
                    styleButton(button, unselectedTextColor, unselectedBackground)
                    selectedList.remove(key)
                }
            }
            // The same toggle, using isButton3Selected.
            R.id.evaluationRadioBtn3 -> {
                val label = findCachedView<RadioButton>(R.id.evaluationRadioBtn3).text as String
                val key = ValueUtils.findKey(labelsByKey, label) as String
                if (!isButton3Selected) {
                    isButton3Selected = true
                    val button = findCachedView<RadioButton>(R.id.evaluationRadioBtn3)
                    styleButton(button, selectedTextColor, selectedBackground)
                    selectedList[key] = label
                } else {
                    isButton3Selected = false
                    val button = findCachedView<RadioButton>(R.id.evaluationRadioBtn3)
                    styleButton(button, unselectedTextColor, unselectedBackground)
                    selectedList.remove(key)
                }
            }
            // The same toggle, using isButton4Selected.
            R.id.evaluationRadioBtn4 -> {
                val label = findCachedView<RadioButton>(R.id.evaluationRadioBtn4).text as String
                val key = ValueUtils.findKey(labelsByKey, label) as String
                if (!isButton4Selected) {
                    isButton4Selected = true
                    val button = findCachedView<RadioButton>(R.id.evaluationRadioBtn4)
                    styleButton(button, selectedTextColor, selectedBackground)
                    selectedList[key] = label
                } else {
                    isButton4Selected = false
                    val button = findCachedView<RadioButton>(R.id.evaluationRadioBtn4)
                    styleButton(button, unselectedTextColor, unselectedBackground)
                    selectedList.remove(key)
                }
            }
        }
    }

    // Looks up a child view once and keeps it for later calls
    @Suppress("UNCHECKED_CAST")
    private fun <T : View> findCachedView(@IdRes viewId: Int): T {
        // A cache hit returns the stored view. On a miss, the view is looked up with findViewById
        // and stored only if it is non-null, so an id with no view is searched again on each call.
        var view: View? = viewCache[viewId]
        if (view == null) {
            view = findViewById<View>(viewId)
            if (view != null) {
                viewCache[viewId] = view
            }
        }
        // This is an unchecked cast with no check against T here. A type mismatch surfaces where
        // the caller uses the result as T.
        return view as T
    }
}
