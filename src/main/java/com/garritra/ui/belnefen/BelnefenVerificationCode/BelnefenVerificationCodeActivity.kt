/*
 * Shows the cart price as a hint in the amount field and gates the next button. s records in
 * isOtpFilled that an OTP arrived, and updateNextButton combines that flag with the amount text.
 * Close and next get MokafaaClickListener with indices 0 and 1, and backing out returns result 0.
 */
package com.garritra.ui.belnefen.BelnefenVerificationCode

import android.os.Bundle
import com.garritra.R
import app.common.CommonUtils
import app.config.BaseActivity
import app.belnefen.watcher.AmountTextWatcher
import verificationcode.MokafaaClickListener
import sk.c_2
import kotlinx.android.synthetic.main.activity_belnefen_verification_code.*

class BelnefenVerificationCodeActivity : BaseActivity(R.layout.activity_belnefen_verification_code),
        c_2 {
    // Set by s and never reset here.
    var isOtpFilled: Boolean = false

    companion object {
        private const val ZERO = 0
    }

    // Read lazily from the intent on first use; a missing extra gives 0.0, so the hint then shows
    // 0.0.
    val cartPrice  by CommonUtils.createLazy{ intent.getDoubleExtra("cartPrice", 0.00)}

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val amountTextWatcher = AmountTextWatcher(this)

        btnClose.setOnClickListener(MokafaaClickListener(this,0))

        AmountNumber.addTextChangedListener(amountTextWatcher)

        otp_view.setOtpListener(this)

        belnefenNextBtn.setOnClickListener(MokafaaClickListener(this,1))

        // A cartPrice of 25.5 gives 25.5, two spaces, then the sar string.
        AmountNumber.hint = cartPrice.toString() +"  " + getString(R.string.sar)
    }

    override fun s(otp: String) {
        isOtpFilled = true
        updateNextButton()
    }

    override fun l() {
    }

    fun updateNextButton() {

        if (AmountNumber.text != null) {
            belnefenNextBtn.isEnabled = isOtpFilled && AmountNumber.text!!.isNotEmpty()
        } else {
            belnefenNextBtn.isEnabled = false
        }
    }

    override fun onBackPressed() {
        setResult(ZERO)
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }
}
