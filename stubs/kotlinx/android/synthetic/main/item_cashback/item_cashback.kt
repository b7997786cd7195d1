// Stands in for the Kotlin Android Extensions synthetic views of layout item_cashback:
// each id the code reads, looked up on a LayoutContainer (its containerView).
package kotlinx.android.synthetic.main.item_cashback

import kotlinx.android.extensions.LayoutContainer
import android.widget.ImageView
import android.widget.TextView
import com.garritra.R

val LayoutContainer.cashbackCreatedAtDate: TextView get() = containerView!!.findViewById<TextView>(R.id.cashbackCreatedAtDate)!!
val LayoutContainer.cashbackExpiredAtDate: TextView get() = containerView!!.findViewById<TextView>(R.id.cashbackExpiredAtDate)!!
val LayoutContainer.cashbackIcon: ImageView get() = containerView!!.findViewById<ImageView>(R.id.cashbackIcon)!!
val LayoutContainer.cashbackPrice: TextView get() = containerView!!.findViewById<TextView>(R.id.cashbackPrice)!!
val LayoutContainer.transactionTitleText: TextView get() = containerView!!.findViewById<TextView>(R.id.transactionTitleText)!!
val LayoutContainer.usedCashback: TextView get() = containerView!!.findViewById<TextView>(R.id.usedCashback)!!
