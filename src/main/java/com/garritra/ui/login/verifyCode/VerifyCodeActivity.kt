/*
 * Checks the SMS code sent to a phone number. onCreate copies the number from the intent into
 * viewModel.code and wires the code field, the buttons and four view-model streams to indexed
 * helpers. verifyCode2 then sends the phone and the entered code to the API, with results going to
 * LoginCallback instances bound to the view model.
 */
package com.garritra.ui.login.verifyCode

import android.os.Bundle
import androidx.lifecycle.ViewModelProvider
import com.garritra.R
import app.analytics2.AnalyticsTracker
import app.callbacks2.MultiHandler
import app.callbacks2.PaymentMapper
import app.config.BaseActivity
import app.ui.FlowableSubscribeTransformer
import app.session.UserManager
import app.verifycode.CodeTextWatcher
import app.verifycode.LoginCallback
import app.verifycode.VerifyCodeClickListener
import app.verifycode.VerifyCodeObserver
import app.verifycode.VerifyCodeViewModel
import kotlinx.android.synthetic.main.activity_verify_code.*

class VerifyCodeActivity : BaseActivity(R.layout.activity_verify_code) {
    companion object {
        private const val ZERO = 0
    }

    @JvmField val config = UserManager.instance
    // Set in onCreate before any listener or observer is attached, so verifyCode2 depends on
    // onCreate having run.
    lateinit var viewModel: VerifyCodeViewModel

    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreen("SMS verification")
        viewModel = ViewModelProvider(this).get(VerifyCodeViewModel::class.java)
        // A missing PHONE_NUMBER extra fails at once with IllegalArgumentException instead of
        // verifying against no number.
        val phone = intent?.getStringExtra("PHONE_NUMBER") ?: throw java.lang.IllegalArgumentException("missing argument")
        viewModel.code = phone

        code.addTextChangedListener(CodeTextWatcher(this))
        back.setOnClickListener(VerifyCodeClickListener(this, 0))
        nextBtn.setOnClickListener(VerifyCodeClickListener(this, 1))

        viewModel.verifyResult.e(this, VerifyCodeObserver(this, 0))
        viewModel.loadingState.e(this, VerifyCodeObserver(this, 1))
        viewModel.errorState.e(this, VerifyCodeObserver(this, 2))
        viewModel.connectionError.e(this, VerifyCodeObserver(this, 3))
    }

    fun verifyCode2() {
        // If viewModel.code is null, the phone sent is empty. Spaces in the entered code are then
        // stripped, so 123 456 goes out as 123456.
        val phone = viewModel.code ?: ""
        // The entered code is sent without any spaces
        val code = code.text.toString().replace(" ", "")
        viewModel.loadingState.j(true)
        // The request's handle goes into viewModel.disposables, and LoginCallback instances with
        // indices 0 to 2 receive the view model rather than this activity.
        viewModel.disposables.add(
                viewModel.interactor.createApi().verifyCode(phone, code).d(MultiHandler.ERROR_REPORTER_14)
                        .e(PaymentMapper.MAPPER).b(FlowableSubscribeTransformer.INSTANCE)
                        .c(LoginCallback(viewModel, 0))
                        .f(LoginCallback(viewModel, 1), LoginCallback(viewModel, 2))
        )
    }
}
