// Stands in for the Kotlin Android Extensions synthetic views of layout activity_belnefen_phone_number_and_amount:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_belnefen_phone_number_and_amount

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.garritra.widget.PrefixEditText
import com.garritra.R

val Activity.btnClose: ImageView get() = findViewById<ImageView>(R.id.btnClose)!!
val Activity.cicNumber: PrefixEditText get() = findViewById<PrefixEditText>(R.id.cicNumber)!!
val Activity.nextBtn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.nextBtn)!!
val Activity.phoneNumber: PrefixEditText get() = findViewById<PrefixEditText>(R.id.phoneNumber)!!
