/*
 * Row holder that carries a RewardListener and reads the "ar" feature flag into isArabic once,
 * when the holder is built.
 */
package ui.viewholder

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.RewardListener
import app.system.FeatureFlags
import kotlinx.android.extensions.LayoutContainer

class ListenerViewHolder(override val containerView: View, @JvmField val listener: RewardListener) :
    RecyclerView.ViewHolder(containerView), LayoutContainer {

    val isArabic = FeatureFlags.isEnabled("ar", true)

    companion object {
        const val ZERO_INDEX = 0
    }

}
