package com.garritra.payment

import android.view.View
import android.widget.EditText
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.models.Order
import com.garritra.ui.belnefen.BelnefenVerificationCode.BelnefenVerificationCodeActivity
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity
import com.garritra.ui.home.MainActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** Belnefen from checkout: the number screen, then the code and amount screen, then `confirm`. */
@RunWith(RobolectricTestRunner::class)
class BelnefenTest : AppTestBase() {
    @Test
    fun belnefenPaysWithThePhoneNumberAndTheCode() {
        val co = openCheckout("966500000501")
        co.findViewById<View>(R.id.belnefenCheckbox).performClick()
        co.findViewById<View>(R.id.nextBtn).performClick()
        ShadowDialog.getLatestDialog().findViewById<View>(R.id.confirmBtn).performClick()

        // The number screen, typed key by key beside +966 as on the login screen: eight digits keep Next off, the ninth turns it on.
        val numbers = started(co, BelnefenPhoneNumberAndAmountActivity::class.java, 725)
        val next = numbers.findViewById<View>(R.id.nextBtn)
        "50000050".forEach { numbers.findViewById<EditText>(R.id.phoneNumber).append(it.toString()) }
        assertFalse(next.isEnabled)
        numbers.findViewById<EditText>(R.id.phoneNumber).append("1")
        assertTrue(next.isEnabled)
        next.performClick()
        answer(co, numbers, 725)

        // The code screen: code and amount confirm the payment, and the placed order opens.
        waitFor { shadowOf(co).peekNextStartedActivityForResult() != null }
        val code = started(co, BelnefenVerificationCodeActivity::class.java, 702)
        server.markPaid(server.lastTransactionId())
        code.findViewById<EditText>(R.id.AmountNumber).setText("18")
        code.findViewById<EditText>(R.id.otp_view).setText("1234")
        code.findViewById<View>(R.id.belnefenNextBtn).performClick()
        answer(co, code, 702)
        waitFor { shadowOf(co).peekNextStartedActivity()?.component?.className == MainActivity::class.java.name }
        assertEquals(18.0, shadowOf(co).nextStartedActivity.getParcelableExtra<Order>("order")!!.price!!, 0.0)
        assertTrue(server.requests().any { it.matches(Regex("POST belnefen/\\d+/confirm")) })
    }
}
