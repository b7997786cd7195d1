// Stands in for the Kotlin Android Extensions synthetic views of layout activity_select_language:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_select_language

import android.app.Activity
import android.widget.ImageView
import android.widget.Spinner
import androidx.appcompat.widget.AppCompatTextView
import com.garritra.R

val Activity.arBtn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.arBtn)!!
val Activity.back: ImageView get() = findViewById<ImageView>(R.id.back)!!
val Activity.enBtn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.enBtn)!!
val Activity.server_spinner: Spinner get() = findViewById<Spinner>(R.id.server_spinner)!!
