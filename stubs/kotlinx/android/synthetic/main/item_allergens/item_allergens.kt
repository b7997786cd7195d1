// Stands in for the Kotlin Android Extensions synthetic views of layout item_allergens:
// each id the code reads, looked up on a LayoutContainer (its containerView).
package kotlinx.android.synthetic.main.item_allergens

import kotlinx.android.extensions.LayoutContainer
import android.widget.ImageView
import android.widget.TextView
import com.garritra.R

val LayoutContainer.allergenImage: ImageView get() = containerView!!.findViewById<ImageView>(R.id.allergenImage)!!
val LayoutContainer.allergenText: TextView get() = containerView!!.findViewById<TextView>(R.id.allergenText)!!
