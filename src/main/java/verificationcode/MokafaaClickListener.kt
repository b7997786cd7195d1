package verificationcode

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garritra.R
import com.garritra.ui.belnefen.BelnefenVerificationCode.BelnefenVerificationCodeActivity

/**
 * Kind 1, next: returns the code (OTP) and the amount to pay with Belnefen points (AMOUNT) to
 * checkout, which confirms the payment. Any other kind closes the screen.
 */
class MokafaaClickListener(private val activity: BelnefenVerificationCodeActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind != 1) {
            activity.onBackPressed()
            return
        }
        val otp = activity.findViewById<TextView>(R.id.otp_view).text?.toString().orEmpty()
        val amount = activity.findViewById<TextView>(R.id.AmountNumber).text?.toString().orEmpty()
        activity.setResult(Activity.RESULT_OK, activity.intent.putExtra("OTP", otp).putExtra("AMOUNT", amount))
        activity.finish()
    }
}
