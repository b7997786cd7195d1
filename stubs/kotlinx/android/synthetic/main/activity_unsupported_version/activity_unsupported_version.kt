// Stands in for the Kotlin Android Extensions synthetic views of layout activity_unsupported_version:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_unsupported_version

import android.app.Activity
import androidx.appcompat.widget.AppCompatTextView
import com.garritra.R

val Activity.updateNow: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.updateNow)!!
