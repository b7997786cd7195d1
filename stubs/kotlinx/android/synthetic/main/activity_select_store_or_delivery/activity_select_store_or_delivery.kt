// Stands in for the Kotlin Android Extensions synthetic views of layout activity_select_store_or_delivery:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_select_store_or_delivery

import android.app.Activity
import android.widget.LinearLayout
import com.garritra.R

val Activity.deliveryView: LinearLayout get() = findViewById<LinearLayout>(R.id.deliveryView)!!
val Activity.pickUpView: LinearLayout get() = findViewById<LinearLayout>(R.id.pickUpView)!!
