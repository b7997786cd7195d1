package com.garritra.orders

import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.models.Order
import com.garritra.ui.home.MainActivity
import com.garritra.ui.orderDetails.OrderDetailsActivity
import com.google.gson.JsonParser
import okhttp3.FormBody
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class OrdersTest : AppTestBase() {
    private val phone = "+966500000161"

    @Test
    fun ordersTabListsOrdersAndARowOpensItsDetails() {
        logIn(phone)
        val id = placeOrder(phone)
        val main = start(MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = main.findViewById<RecyclerView>(R.id.ordersRecyclerView)
        waitFor { list.adapter!!.itemCount > 0 && list.findViewHolderForAdapterPosition(0) != null }
        val row = list.findViewHolderForAdapterPosition(0)!!.itemView
        assertTrue(row.findViewById<TextView>(R.id.orderNo).text.endsWith("$id"))
        row.performClick()
        val next = shadowOf(main).nextStartedActivity
        assertEquals(OrderDetailsActivity::class.java.name, next.component!!.className)
        assertEquals(id, next.getParcelableExtra<Order>("ORDER")!!.id)
    }

    companion object {
        /** Places a paid take-away order of [items] (one cola) for [phone] through the backend's own endpoints; returns its id. */
        fun placeOrder(phone: String, items: List<Int> = listOf(401)): Int {
            val token = server.issueToken(phone)
            val http = OkHttpClient()
            fun call(path: String, body: okhttp3.RequestBody? = null) = http.newCall(Request.Builder()
                .url(server.baseUrl() + path).header("Token", token).apply { if (body != null) post(body) }.build())
                .execute().use { it.body!!.string() }
            items.forEach { call("stores/1/cart_items", """{"item_id":$it}""".toRequestBody("application/json".toMediaType())) }
            call("stores/1/orders", FormBody.Builder().add("type", "takeaway").add("payment_type", "credit_card")
                .add("token", "tok_4242").build())
            server.markPaid(server.lastTransactionId())
            return JsonParser.parseString(call("orders/last")).asJsonObject["id"].asInt
        }
    }
}
