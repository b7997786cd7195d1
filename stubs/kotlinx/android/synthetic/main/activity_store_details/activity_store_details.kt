// Stands in for the Kotlin Android Extensions synthetic views of layout activity_store_details:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_store_details

import android.app.Activity
import androidx.appcompat.widget.Toolbar
import com.garritra.R

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
