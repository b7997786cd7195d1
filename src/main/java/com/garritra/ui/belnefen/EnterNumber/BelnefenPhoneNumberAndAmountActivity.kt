/*
 * Lets the user enter either a +966-prefixed phone number or a CIC number, and enables next when
 * either is long enough. Each field gets its own watcher and a grey prefix. The two buttons share
 * EnterNumberClickListener with indices 0 and 1, and back or up navigation finishes with result 0.
 */
package com.garritra.ui.belnefen.EnterNumber

import android.os.Bundle
import androidx.core.content.ContextCompat
import com.garritra.R
import app.config.BaseActivity
import enternumber.CicNumberWatcher
import enternumber.EnterNumberClickListener
import enternumber.PhoneNumberWatcher
import kotlinx.android.synthetic.main.activity_belnefen_phone_number_and_amount.*

class BelnefenPhoneNumberAndAmountActivity : BaseActivity(R.layout.activity_belnefen_phone_number_and_amount){

    companion object {
        private const val ZERO = 0
    }

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val phoneTextChangeListener = PhoneNumberWatcher(this)
        val cicNumberWatcher = CicNumberWatcher(this)

        phoneNumber.setPrefix("+966")
        phoneNumber.setPrefixTextColor(ContextCompat.getColor(this,R.color.greyBC))
        phoneNumber.addTextChangedListener(phoneTextChangeListener)

        // The CIC field uses the same prefix styling, but with an empty prefix.
        cicNumber.setPrefix("")
        cicNumber.setPrefixTextColor(ContextCompat.getColor(this,R.color.greyBC))
        cicNumber.addTextChangedListener(cicNumberWatcher)

        nextBtn.setOnClickListener(EnterNumberClickListener(this, 0))

        btnClose.setOnClickListener(EnterNumberClickListener(this,1))

    }

     // Enables the next button once either the phone number or the CIC number is long enough
     fun updateNextButton(): Boolean {

        // Lengths come from the field text, with null text counted as 0. For example, a
        // 10-character phone and an 18-character CIC still enable next, since either threshold is
        // enough.
        var phoneNumberFilled = false
        val phoneNumberLength: Int = phoneNumber.text?.length ?: 0
        if (phoneNumberLength >= 11) {
            phoneNumberFilled = true
        }

        var CicFilled = false
        val cicNumberLength: Int = cicNumber.text?.length ?: 0
        if (cicNumberLength >= 18) {
            CicFilled = true
        }

        val pressButtonBackground =  (phoneNumberFilled || CicFilled)

        nextBtn.isEnabled = pressButtonBackground

        // The same flag is returned, so callers can act on it as well as on the button state.
        return pressButtonBackground
    }

    public override fun onPause() {
        super.onPause()
    }

    public override fun onResume() {
        super.onResume()

    }

    override fun onBackPressed() {
        setResult(ZERO)
        finish()
    }

    // Up navigation reuses onBackPressed, so it also returns result 0.
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

}
