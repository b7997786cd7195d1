/*
 * Setting an adapter wraps it in HintAdapter, which puts the hint row at position 0 and moves
 * every real row up by one. The selection getters and the wrapped item listener then take that one
 * away again, so callers only ever see positions in their own adapter. HintAdapter reads the hint
 * text when its hint row is first drawn, so the hint has to be set before that happens.
 */
package com.garritra.widget

import android.content.Context
import android.database.DataSetObserver
import android.util.AttributeSet
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.BaseAdapter
import android.widget.SpinnerAdapter
import androidx.appcompat.widget.AppCompatSpinner

/**
 * A spinner whose first row is a hint ("Select"): the adapter set on it is shown from position 1.
 * [getSelectedPosition] is the position in that adapter, -1 while the hint is showing, and
 * [getSelectedItem] is null then.
 */
class MaterialSpinner @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = androidx.appcompat.R.attr.spinnerStyle
) : AppCompatSpinner(context, attrs, defStyleAttr) {

    /**
     * Each HintAdapter's hint row reads this once, lazily. A change made after the current wrapper
     * has drawn its hint row shows only after setAdapter builds a new wrapper.
     */
    var hint: CharSequence = context.getString(com.garritra.R.string.select)

    override fun setAdapter(adapter: SpinnerAdapter?) {
        // A null adapter stays null. Otherwise the inner adapter's row 0 appears at spinner
        // position 1.
        super.setAdapter(adapter?.let { HintAdapter(it) })
    }

    /**
     * Spinner position 3 gives item 2, and the hint row at position 0 gives -1.
     */
    fun getSelectedPosition(): Int = selectedItemPosition - 1

    /** The listener is handed the item position, as [getSelectedPosition] gives it: -1 for the hint. */
    override fun setOnItemSelectedListener(listener: OnItemSelectedListener?) {
        super.setOnItemSelectedListener(listener?.let { inner -> object : OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>, view: View?, position: Int, id: Long) =
                inner.onItemSelected(parent, view, position - 1, id)
            override fun onNothingSelected(parent: AdapterView<*>) = inner.onNothingSelected(parent)
        } })
    }

    /**
     * The <= 0 check also covers a spinner with no selection at all, where the position is
     * negative.
     */
    override fun getSelectedItem(): Any? = if (selectedItemPosition <= 0) null else super.getSelectedItem()

    private inner class HintAdapter(private val inner: SpinnerAdapter) : BaseAdapter() {
        private val hintRow by lazy { ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, listOf(hint)) }

        // An empty inner adapter still gives one row, the hint.
        override fun getCount() = inner.count + 1
        override fun getItem(position: Int): Any? = if (position == 0) null else inner.getItem(position - 1)
        override fun getItemId(position: Int) = position.toLong()
        // convertView is never passed on, so a recycled hint view is never handed to the inner
        // adapter, and an inner view never becomes the hint row.
        override fun getView(position: Int, convertView: View?, parent: ViewGroup): View =
            if (position == 0) hintRow.getView(0, null, parent) else inner.getView(position - 1, null, parent)
        override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup): View =
            if (position == 0) hintRow.getDropDownView(0, null, parent) else inner.getDropDownView(position - 1, null, parent)
        // Registering with the inner adapter as well lets its data-change notifications reach the
        // spinner directly.
        override fun registerDataSetObserver(observer: DataSetObserver) {
            super.registerDataSetObserver(observer)
            inner.registerDataSetObserver(observer)
        }
        override fun unregisterDataSetObserver(observer: DataSetObserver) {
            super.unregisterDataSetObserver(observer)
            inner.unregisterDataSetObserver(observer)
        }
    }
}
