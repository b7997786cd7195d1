package app.rewards2

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.listeners.RewardListener
import app.system.FeatureFlags
import kotlinx.android.extensions.LayoutContainer

/**
 * Holds one reward row and its listener. The "ar" feature flag is read once, when the holder is
 * constructed, into isArabic, which binding uses to choose Arabic or English text and text
 * alignment.
 */
class RewardHolder(override val containerView: View, @JvmField val listener: RewardListener) : RecyclerView.ViewHolder(containerView), LayoutContainer {
    val isArabic:Boolean
    init {
        isArabic = FeatureFlags.isEnabled("ar", true)
    }

    companion object{
        const val VIEW_TYPE_REWARD = 0
    }
}
