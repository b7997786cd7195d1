package loyaltypoints

import android.view.View
import androidx.recyclerview.widget.RecyclerView

class LoyaltyPointViewHolder(val containerView: View) : RecyclerView.ViewHolder(containerView) {

  private val cachedViews = mutableMapOf<Int, View>()

  // Looks up a child view by id once and remembers it for later binds.
  fun findCachedView(id: Int): View? {
    // Only views that are found are stored. A missing id returns null and is looked up again on
    // the next call.
    return cachedViews[id] ?: containerView?.findViewById<View>(id)?.also {
      cachedViews[id] = it
    }
  }

}
