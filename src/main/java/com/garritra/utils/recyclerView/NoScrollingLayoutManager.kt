/*
 * A LinearLayoutManager that reports it can scroll in neither direction, so the RecyclerView
 * ignores scroll gestures and lays its items out as a fixed list.
 */
package com.garritra.utils.recyclerView

import android.content.Context
import androidx.recyclerview.widget.LinearLayoutManager

class NoScrollingLayoutManager(context: Context?, orientation: Int, reverseLayout: Boolean) :
    LinearLayoutManager(context, orientation, reverseLayout) {
    override fun canScrollHorizontally(): Boolean {
        return false
    }

    override fun canScrollVertically(): Boolean {
        return false
    }
}
