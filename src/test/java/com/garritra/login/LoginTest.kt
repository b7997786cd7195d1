package com.garritra.login

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import android.widget.CheckBox
import android.widget.EditText
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import com.garritra.ui.login.verifyCode.VerifyCodeActivity
import com.garritra.ui.webView.WebViewActivity
import app.listeners.AppConstants
import com.google.android.material.textfield.TextInputLayout
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import webclients.ThreeDsWebViewClient

/** A number and the terms box send a code; the code the server sent logs in, a wrong one is refused. */
@RunWith(RobolectricTestRunner::class)
class LoginTest : AppTestBase() {
    private lateinit var phoneScreen: PhoneNumberActivity
    private var next: Intent? = null

    /** Enters [phone] on the login screen and returns the code screen it opens. */
    private fun requestCode(phone: String): VerifyCodeActivity {
        phoneScreen = start(PhoneNumberActivity::class.java) { putExtra("IS_ADD_FAVORITE", true) }
        phoneScreen.findViewById<EditText>(R.id.phoneNumber).setText(phone)
        phoneScreen.findViewById<CheckBox>(R.id.termsConfirmation).isChecked = true
        phoneScreen.findViewById<View>(R.id.nextBtn).performClick()
        waitFor { shadowOf(phoneScreen).nextStartedActivity?.also { next = it } != null }
        assertEquals(VerifyCodeActivity::class.java.name, next!!.component!!.className)
        return start(VerifyCodeActivity::class.java) { putExtras(next!!) }
    }

    /** Types the code key by key: the field spaces it ("1 2 3 4") and submits itself at 7 characters. */
    private fun type(screen: Activity, code: String) =
        code.forEach { screen.findViewById<EditText>(R.id.code).append(it.toString()) }

    @Test
    fun logsInWithTheCodeTheServerSent() {
        val screen = requestCode("501 234 567")
        type(screen, server.lastCodeFor("+966501234567"))
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        assertFalse(UserManager.instance.tokenStorage.accessToken.isNullOrEmpty())
        // The login screen hands the result on to the screen that asked for the login.
        shadowOf(phoneScreen).receiveResult(next, Activity.RESULT_OK, null)
        assertTrue(phoneScreen.isFinishing)
        assertEquals(Activity.RESULT_OK, shadowOf(phoneScreen).resultCode)
        assertTrue(shadowOf(phoneScreen).resultIntent.getBooleanExtra("IS_ADD_FAVORITE", false))
    }

    @Test
    fun theTermsToAcceptOpenFromTheLoginScreen() {
        val screen = start(PhoneNumberActivity::class.java) { putExtra("IS_ADD_FAVORITE", false) }
        screen.findViewById<View>(R.id.termsConditions).performClick()
        val page = shadowOf(screen).nextStartedActivity
        assertEquals(WebViewActivity::class.java.name, page?.component?.className)
        assertEquals(AppConstants.termsUrl, page.getStringExtra("URL"))
        // A plain page has no 3-D Secure client, which would close it on a URL saying success or failure.
        val web = Robolectric.buildActivity(WebViewActivity::class.java, page).setup().get().findViewById<WebView>(R.id.webView)
        assertFalse(shadowOf(web).webViewClient is ThreeDsWebViewClient)
    }

    /** Deleting a digit in the middle of the spaced number keeps the digits after it. */
    @Test
    fun deletingADigitInTheMiddleKeepsTheRest() {
        val field = start(PhoneNumberActivity::class.java).findViewById<EditText>(R.id.phoneNumber)
        "501".forEach { field.append(it.toString()) }
        assertEquals("50 1", field.text.toString())
        field.text!!.delete(0, 1)
        assertEquals("0 1", field.text.toString())
    }

    @Test
    fun aWrongCodeIsRefused() {
        val screen = requestCode("501 234 568")
        type(screen, if (server.lastCodeFor("+966501234568") == "1111") "2222" else "1111")
        val field = screen.findViewById<TextInputLayout>(R.id.inputCode)
        waitFor { field.error != null }
        assertEquals(screen.getString(R.string.invalid_code), field.error.toString())
        assertFalse(screen.isFinishing)
    }
}
