package com.garritra.widget

import android.content.Context

import androidx.recyclerview.widget.LinearLayoutManager

/**
*   Recycler view linear layout manager without vertical scroll
*/
class NoVerticalScrollLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    /**
     * Returning false blocks vertical scrolling by drag and fling in this list.
     */
    override fun canScrollVertically(): Boolean {
        return false
    }
}
