// Stands in for the Kotlin Android Extensions synthetic views of layout item_rewards:
// each id the code reads, looked up on a LayoutContainer (its containerView).
package kotlinx.android.synthetic.main.item_rewards

import kotlinx.android.extensions.LayoutContainer
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import com.garritra.R

/**
 * A missing id or containerView throws here through !!, whereas the plugin's synthetic property
 * gives back null.
 */
val LayoutContainer.container: LinearLayout get() = containerView!!.findViewById<LinearLayout>(R.id.container)!!
val LayoutContainer.earnMoreRewards: TextView get() = containerView!!.findViewById<TextView>(R.id.earnMoreRewards)!!
val LayoutContainer.outOfStock: TextView get() = containerView!!.findViewById<TextView>(R.id.outOfStock)!!
val LayoutContainer.redeemedDate: TextView get() = containerView!!.findViewById<TextView>(R.id.redeemedDate)!!
val LayoutContainer.rewardDescription: TextView get() = containerView!!.findViewById<TextView>(R.id.rewardDescription)!!
val LayoutContainer.rewardImage: ImageView get() = containerView!!.findViewById<ImageView>(R.id.rewardImage)!!
val LayoutContainer.rewardName: TextView get() = containerView!!.findViewById<TextView>(R.id.rewardName)!!
val LayoutContainer.rewardValue: TextView get() = containerView!!.findViewById<TextView>(R.id.rewardValue)!!
val LayoutContainer.rewardsRedeemBtn: AppCompatTextView get() = containerView!!.findViewById<AppCompatTextView>(R.id.rewardsRedeemBtn)!!
