// Stands in for the Kotlin Android Extensions synthetic views of layout item_product_summary:
// each id the code reads, looked up on a LayoutContainer (its containerView).
package kotlinx.android.synthetic.main.item_product_summary

import kotlinx.android.extensions.LayoutContainer
import android.widget.ImageView
import android.widget.TextView
import com.garritra.R

val LayoutContainer.couponIcon: ImageView get() = containerView!!.findViewById<ImageView>(R.id.couponIcon)!!
val LayoutContainer.currency: TextView get() = containerView!!.findViewById<TextView>(R.id.currency)!!
val LayoutContainer.description: TextView get() = containerView!!.findViewById<TextView>(R.id.description)!!
val LayoutContainer.discount: TextView get() = containerView!!.findViewById<TextView>(R.id.discount)!!
val LayoutContainer.image: ImageView get() = containerView!!.findViewById<ImageView>(R.id.image)!!
val LayoutContainer.name: TextView get() = containerView!!.findViewById<TextView>(R.id.name)!!
val LayoutContainer.quantity: TextView get() = containerView!!.findViewById<TextView>(R.id.quantity)!!
val LayoutContainer.value: TextView get() = containerView!!.findViewById<TextView>(R.id.value)!!
