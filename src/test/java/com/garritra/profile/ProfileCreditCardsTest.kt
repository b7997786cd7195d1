package com.garritra.profile

import android.os.Looper
import android.os.SystemClock
import android.view.MotionEvent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.payment.answer
import com.garritra.payment.started
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The saved cards from the profile tab; a swipe deletes one, the e-wallet or a card becomes the default, a card is renamed. */
@RunWith(RobolectricTestRunner::class)
class ProfileCreditCardsTest : AppTestBase() {
    @Test
    fun managesSavedCardsAndTheDefaultPayment() {
        logIn("+966500000017")
        val main = start(MainActivity::class.java)
        main.findViewById<BottomNavigationView>(R.id.navigation).selectedItemId = R.id.navigation_profile
        waitFor { main.findViewById<TextView>(R.id.profileData)?.text?.toString() == "Omar Saleh" }
        main.findViewById<View>(R.id.profileDefaultCreditCardContainer).performClick()
        val intent = shadowOf(main).nextStartedActivity
        val screen = start(ProfileCreditCardsActivity::class.java) { putExtras(intent) }
        val list = screen.findViewById<RecyclerView>(R.id.recyclerView)
        fun rows() = (0 until list.childCount).map { list.getChildAt(it) }
        fun names() = rows().map { it.findViewById<TextView>(R.id.name).text.toString() }
        fun marked() = rows().filter { it.findViewById<AppCompatCheckedTextView>(R.id.checkbox).isChecked }.size
        waitFor { names() == listOf("Work Visa", "Salary Mada") }
        assertEquals(1, marked())
        val balance = screen.findViewById<TextView>(R.id.ewalletBalance)
        waitFor { balance.text.contains("50") }

        // The e-wallet becomes the default: the server's profile says so and no card is marked.
        screen.findViewById<View>(R.id.ewalletDefaultCheckbox).performClick()
        val ewalletDefault = screen.findViewById<AppCompatCheckedTextView>(R.id.ewalletDefaultCheckbox)
        waitFor { server.requests().contains("PUT profile/default_payment") && marked() == 0 }
        assertTrue(ewalletDefault.isChecked)

        // A swipe deletes the first card.
        swipe(list, 0)
        waitFor { names() == listOf("Salary Mada") }

        // The remaining card's check box makes it the default instead of the e-wallet.
        rows()[0].findViewById<View>(R.id.checkbox).performClick()
        waitFor { marked() == 1 && server.requests().count { it == "PUT profile/default_payment" } == 2 }
        assertFalse(ewalletDefault.isChecked)

        // Its pencil opens it in the card screen (expiry 05/27), where it is renamed.
        rows()[0].findViewById<View>(R.id.editIcon).performClick()
        val form = started(screen, CreditCardDetailsActivity::class.java, 1241)
        assertEquals(listOf("05", "27"), listOf(R.id.expiryMonth, R.id.expiryYear).map { form.findViewById<TextView>(it).text.toString() })
        form.findViewById<TextView>(R.id.name).text = "Bills Mada"
        form.findViewById<View>(R.id.addBtn).performClick()
        waitFor { form.isFinishing }
        assertTrue(server.requests().contains("PUT credit_cards/72"))
        answer(screen, form, 1241)
        waitFor { names() == listOf("Bills Mada") }
    }

    /** A finger drags the row at [position] across the list to the right. */
    private fun swipe(list: RecyclerView, position: Int) {
        val row = list.getChildAt(position)
        val y = row.top + row.height / 2f
        val t = SystemClock.uptimeMillis()
        fun touch(action: Int, x: Float, dt: Long) = list.dispatchTouchEvent(MotionEvent.obtain(t, t + dt, action, x, y, 0))
        touch(MotionEvent.ACTION_DOWN, 10f, 0)
        for (i in 1..10) touch(MotionEvent.ACTION_MOVE, 10f + i * list.width / 10f, i * 10L)
        touch(MotionEvent.ACTION_UP, 10f + list.width, 110)
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))
    }
}
