package com.garritra.account

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.orders.OrdersTest.Companion.placeOrder
import com.garritra.ui.creditCard.CreditCardsActivity
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import com.garritra.ui.feedback.FeedbackActivity
import com.garritra.ui.points.PointsActivity
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import ui.EwalletTransactionAdapter

@RunWith(RobolectricTestRunner::class)
class AccountTest : AppTestBase() {
    private val phone = "+966500000181"

    @Test
    fun ewalletListsTheTransactions() {
        logIn(phone)
        topUp(phone, 50)
        val wallet = start(EwalletTransactionsActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = wallet.findViewById<RecyclerView>(R.id.transactionsRecyclerView)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        waitFor { wallet.findViewById<TextView>(R.id.ewalletBalance).text.contains("50") }
        // "add money": the card screen tops up, then hands back the created transaction
        wallet.findViewById<View>(R.id.addMoneyBtn).performClick()
        val cards = shadowOf(wallet).nextStartedActivityForResult
        assertEquals(CreditCardsActivity::class.java.name, cards.intent.component!!.className)
        val rows = list.adapter!!.itemCount
        val id = topUp(phone, 30)
        shadowOf(wallet).receiveResult(cards.intent, Activity.RESULT_OK, Intent()
            .putExtra("is_add_money_transaction_created", true).putExtra("TOP_UP_TRANSACTION_ID", id))
        waitFor { list.adapter!!.itemCount == rows + 1 }
        assertTrue(server.requests().contains("GET ewallet/transactions/$id"))
    }

    @Test
    fun ewalletScrollsToTheOlderTransactions() {
        val phone = "+966500000182"
        logIn(phone)
        // The app's cursor keeps whole seconds: the older five come a second before the first page's twenty.
        repeat(5) { topUp(phone, 10 + it) }
        Thread.sleep(1100)
        repeat(20) { topUp(phone, 15 + it) }
        val wallet = start(EwalletTransactionsActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = wallet.findViewById<RecyclerView>(R.id.transactionsRecyclerView)
        val rows = list.adapter as EwalletTransactionAdapter
        waitFor { rows.getDataCount() == 20 }
        list.scrollBy(0, 100_000)
        waitFor { rows.getDataCount() > 20 }
        assertEquals((10..34).toList(), rows.items.map { it.amount!!.toInt() }.sorted())
    }

    /** A paid card top-up; returns its wallet transaction's id. */
    private fun topUp(phone: String, amount: Int): Int {
        val body = okhttp3.FormBody.Builder().add("amount", "$amount").add("token", "tok_4242").build()
        val reply = okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl() + "ewallet/topup")
            .header("Token", server.issueToken(phone)).post(body).build()).execute().use { it.body!!.string() }
        server.markPaid(server.lastTransactionId())
        return com.google.gson.JsonParser.parseString(reply).asJsonObject["ewallet_transaction_id"].asInt
    }

    @Test
    fun pointsHistoryListsTheEarnedPoints() {
        logIn(phone)
        placeOrder(phone)
        val points = start(PointsActivity::class.java) { putExtra("FRAGMENT_INDEX", 3) }
        val list = points.findViewById<RecyclerView>(R.id.pointsHistoryRecyclerView)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
    }

    @Test
    fun feedbackIsSent() {
        logIn(phone)
        val feedback = start(FeedbackActivity::class.java)
        feedback.findViewById<TextView>(R.id.complaint).performClick()
        feedback.findViewById<Spinner>(R.id.topic).setSelection(2)
        feedback.findViewById<TextInputEditText>(R.id.message).setText("Cold fries")
        feedback.findViewById<TextView>(R.id.save).performClick()
        waitFor { server.requests().contains("POST feedback") }
    }
}
