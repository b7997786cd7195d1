// Stands in for the Kotlin Android Extensions synthetic views of layout activity_stores:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_stores

import android.app.Activity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.garritra.R

/**
 * Each getter searches the Activity's views on every read, with no cache, and throws
 * NullPointerException when the id is not in the current layout; Kotlin Android Extensions caches
 * found views and gives null for an absent id.
 */
val Activity.delivery: TextView get() = findViewById<TextView>(R.id.delivery)!!
val Activity.deliveryBtn: LinearLayout get() = findViewById<LinearLayout>(R.id.deliveryBtn)!!
val Activity.deliveryImage: ImageView get() = findViewById<ImageView>(R.id.deliveryImage)!!
val Activity.deliveryUnderline: View get() = findViewById<View>(R.id.deliveryUnderline)!!
val Activity.gMapContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.gMapContainer)!!
val Activity.hMapContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.hMapContainer)!!
val Activity.location: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.location)!!
val Activity.nextBtn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.nextBtn)!!
val Activity.nextProgressBar: ProgressBar get() = findViewById<ProgressBar>(R.id.nextProgressBar)!!
val Activity.pickUpBtn: LinearLayout get() = findViewById<LinearLayout>(R.id.pickUpBtn)!!
val Activity.pickUp: TextView get() = findViewById<TextView>(R.id.pickUp)!!
val Activity.pickUpImage: ImageView get() = findViewById<ImageView>(R.id.pickUpImage)!!
val Activity.pickUpUnderline: View get() = findViewById<View>(R.id.pickUpUnderline)!!
val Activity.progressBarShadow: View get() = findViewById<View>(R.id.progressBarShadow)!!
val Activity.storeFilterContent: LinearLayout get() = findViewById<LinearLayout>(R.id.storeFilterContent)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.toolbarTitle: TextView get() = findViewById<TextView>(R.id.toolbarTitle)!!
