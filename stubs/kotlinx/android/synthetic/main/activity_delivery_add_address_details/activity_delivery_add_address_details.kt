// Stands in for the Kotlin Android Extensions synthetic views of layout activity_delivery_add_address_details:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_delivery_add_address_details

import android.app.Activity
import android.widget.FrameLayout
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R

val Activity.addressTitle: TextInputEditText get() = findViewById<TextInputEditText>(R.id.addressTitle)!!
val Activity.doorNumber: TextInputEditText get() = findViewById<TextInputEditText>(R.id.doorNumber)!!
val Activity.gvMapContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.gvMapContainer)!!
val Activity.hMapContainer: FrameLayout get() = findViewById<FrameLayout>(R.id.hMapContainer)!!
val Activity.save: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.save)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
