package enternumber

import android.app.Activity
import android.view.View
import android.widget.TextView
import com.garritra.R
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity

/**
 * Kind 0, next: returns the phone number (PHONE_NUMBER) or the CIC number (CIC_NUMBER) that is
 * filled in to checkout, which starts the Belnefen payment. Any other kind closes the screen.
 */
class EnterNumberClickListener(private val activity: BelnefenPhoneNumberAndAmountActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        if (kind != 0) {
            activity.onBackPressed()
            return
        }
        if (!activity.updateNextButton()) return
        val phone = activity.findViewById<TextView>(R.id.phoneNumber).text?.toString().orEmpty()
        val cic = activity.findViewById<TextView>(R.id.cicNumber).text?.toString().orEmpty()
        val result = activity.intent
        if (phone.length >= 11) result.putExtra("PHONE_NUMBER", phone) else result.putExtra("CIC_NUMBER", cic)
        activity.setResult(Activity.RESULT_OK, result)
        activity.finish()
    }
}
