/*
 * Collects a verification code. The input field gets a StcPayCodeTextWatcher and the next button a
 * DispatchClickListener, both given this activity. Back and the Up arrow both finish with
 * RESULT_CANCELED.
 */
package com.garritra.ui.creditCard

import android.app.Activity
import android.os.Bundle

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar

import app.config.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import app.creditcard.observers.DispatchClickListener
import app.creditcard.observers.StcPayCodeTextWatcher

class STCPayVerificationCodeActivity : BaseActivity(R.layout.activity_stcpay_verification_code) {
    companion object {
        const val defaultIndex = 0
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * Back never returns RESULT_OK, so a caller gets no code through this path.
     */
    override fun onBackPressed() {
        setResult(Activity.RESULT_CANCELED)
        finish()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupToolbar(findViewById<Toolbar>(R.id.toolbar), getString(R.string.stcpay))

        var codeInputField =
            findViewById<TextInputEditText>(R.id.stcPayVerificationCode)
        codeInputField.addTextChangedListener(StcPayCodeTextWatcher(this))
        findViewById<AppCompatTextView>(R.id.stcpayNextBtn).setOnClickListener(
            DispatchClickListener(
                this
            )
        )
    }
}
