package com.garritra.account

import android.widget.Spinner
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.orders.OrdersTest.Companion.placeOrder
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import com.garritra.ui.feedback.FeedbackActivity
import com.garritra.ui.points.PointsActivity
import com.google.android.material.textfield.TextInputEditText
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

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
    }

    private fun topUp(phone: String, amount: Int) {
        val body = okhttp3.FormBody.Builder().add("amount", "$amount").add("token", "tok_4242").build()
        okhttp3.OkHttpClient().newCall(okhttp3.Request.Builder().url(server.baseUrl() + "ewallet/topup")
            .header("Token", server.issueToken(phone)).post(body).build()).execute().close()
        server.markPaid(server.lastTransactionId())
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
