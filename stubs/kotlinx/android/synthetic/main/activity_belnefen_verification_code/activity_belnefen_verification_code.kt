// Stands in for the Kotlin Android Extensions synthetic views of layout activity_belnefen_verification_code:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_belnefen_verification_code

import android.app.Activity
import android.widget.ImageView
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import sk.OtpView

val Activity.AmountNumber: TextInputEditText get() = findViewById<TextInputEditText>(R.id.AmountNumber)!!
val Activity.belnefenNextBtn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.belnefenNextBtn)!!
val Activity.btnClose: ImageView get() = findViewById<ImageView>(R.id.btnClose)!!
val Activity.otp_view: OtpView get() = findViewById<OtpView>(R.id.otp_view)!!
