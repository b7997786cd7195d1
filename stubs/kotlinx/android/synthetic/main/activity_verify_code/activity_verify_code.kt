// Stands in for the Kotlin Android Extensions synthetic views of layout activity_verify_code:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_verify_code

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R

val Activity.back: ImageView get() = findViewById<ImageView>(R.id.back)!!
val Activity.code: TextInputEditText get() = findViewById<TextInputEditText>(R.id.code)!!
val Activity.nextBtn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.nextBtn)!!
