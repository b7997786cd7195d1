/*
 * Drives the profile details screen the way a user reaches it. Each test logs a phone in, opens
 * the profile tab of MainActivity, waits for the loaded name and follows the intent that the
 * details row starts into ProfileDetailsActivity. One test fills the form, picks a birthday
 * through the date dialog and checks what UserManager holds after the save. The other saves an
 * email that is already in use and expects an error dialog while the screen stays open.
 */
package com.garritra.profile

import android.app.Activity
import android.app.DatePickerDialog
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.widget.EditText
import android.widget.TextView
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.ui.home.MainActivity
import com.garritra.ui.profileDetails.ProfileDetailsActivity
import com.garritra.widget.MaterialSpinner
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog

/** The profile tab's first row opens the details; they are edited and saved with PUT profile. */
@RunWith(RobolectricTestRunner::class)
class ProfileDetailsTest : AppTestBase() {
    /** Logs [phone] in and opens the details the way the profile tab does, once it shows [shown] (its loaded profile under PROFILE). */
    private fun details(phone: String, shown: String = phone): ProfileDetailsActivity {
        logIn(phone)
        val main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        // The row is only clicked after the tab has loaded. With the default, a fresh number is
        // expected to show as the phone itself; after a save the caller passes the full name
        // instead.
        waitFor { main.findViewById<TextView>(R.id.profileData)?.text?.toString() == shown }
        main.findViewById<View>(R.id.profileDataContainer).performClick()
        val intent = shadowOf(main).nextStartedActivity
        // Robolectric only records the started intent and does not run it, so its extras are
        // copied into a new ProfileDetailsActivity to give the screen what the tab passed.
        return start(ProfileDetailsActivity::class.java) { putExtras(intent) }
    }

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    @Test
    fun editsAndSavesTheDetails() {
        val screen = details("+966500000171")
        screen.type(R.id.firstName, "Lina")
        screen.type(R.id.lastName, "Haddad")
        screen.type(R.id.email, "lina@example.com")
        // Position 2 is saved as "female", as the assertion on the saved profile requires.
        screen.findViewById<MaterialSpinner>(R.id.spinner).setSelection(2)
        screen.findViewById<View>(R.id.birthday).performClick()
        // Idles the main looper so the click's posted work runs and the date dialog exists before
        // getLatestDialog is read.
        shadowOf(Looper.getMainLooper()).idle()
        (ShadowDialog.getLatestDialog() as DatePickerDialog).apply {
            // DatePicker months count from 0, so month 2 is March: the field shows 05/03/1991
            // (day/month/year) and the profile stores 1991-03-05.
            updateDate(1991, 2, 5)
            getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        }
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals("05/03/1991", screen.findViewById<EditText>(R.id.birthday).text.toString())
        // The typed text is "lina" but the saved value is "@lina", so the @ comes from the screen.
        // Focus is requested before the append, as a user's tap would give it.
        screen.findViewById<EditText>(R.id.instagram).requestFocus()
        screen.findViewById<EditText>(R.id.instagram).append("lina")
        screen.findViewById<View>(R.id.save).performClick()
        // Saving is asynchronous, so waitFor polls until the screen finishes, and only then are
        // the result code and the saved profile checked.
        waitFor { screen.isFinishing }
        assertEquals(Activity.RESULT_OK, shadowOf(screen).resultCode)
        val saved = UserManager.instance.getProfile()!!
        assertEquals(listOf("Lina", "Haddad", "lina@example.com", "female", "1991-03-05", "@lina"),
            listOf(saved.firstName, saved.lastName, saved.email, saved.gender, saved.birthdate, saved.instagram))
        // Opened again, the details show the saved birthday as it was picked.
        assertEquals("05/03/1991", details("+966500000171", "Lina Haddad").findViewById<EditText>(R.id.birthday).text.toString())
    }

    @Test
    fun aTakenEmailIsRefused() {
        val screen = details("+966500000172")
        screen.type(R.id.email, "sara@example.com")
        screen.findViewById<View>(R.id.save).performClick()
        // Waits for the refusal dialog, then compares its message view with the email_used_message
        // string.
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        assertEquals(screen.getString(R.string.email_used_message),
            ShadowDialog.getLatestDialog().findViewById<TextView>(R.id.message).text.toString())
        assertFalse(screen.isFinishing)
    }
}
