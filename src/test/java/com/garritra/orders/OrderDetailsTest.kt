package com.garritra.orders

import android.content.Intent
import android.os.Environment
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.models.Order
import com.garritra.orders.OrdersTest.Companion.placeOrder
import com.garritra.ui.enhancedEvaluation.EnhancedEvaluationActivity
import com.garritra.ui.orderDetails.OrderDetailsActivity
import com.garritra.ui.orderDetails.PDFViewActivity
import com.github.barteksc.pdfviewer.PDFView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest : AppTestBase() {
    private val phone = "+966500000162"

    /** The order as the orders list hands it over (its row's ORDER extra). */
    private fun listed(id: Int): Order {
        val order: Order?
        val main = start(com.garritra.ui.home.MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = main.findViewById<RecyclerView>(R.id.ordersRecyclerView)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        order = shadowOf(main).nextStartedActivity.getParcelableExtra("ORDER")
        assertEquals(id, order!!.id)
        return order
    }

    @Test
    fun detailsShowTheOrderAndRequestTheInvoice() {
        logIn("+966500000163")
        val id = placeOrder("+966500000163")
        server.setOrderStatus(id, "closed")
        val order = listed(id)
        val details = start(OrderDetailsActivity::class.java) { putExtra("ORDER", order) }
        waitFor { details.findViewById<TextView>(R.id.status).text.isNotEmpty() }
        details.findViewById<android.view.View>(R.id.invoiceBtn).performClick()
        waitFor { server.requests().contains("POST orders/$id/request_invoice") }
    }

    @Test
    fun invoicePdfIsShownAndShared() {
        // Robolectric keeps the public Downloads folder apart from the external storage root that FileProvider's
        // external-path reads; on a device one is inside the other. FileProvider also keeps the first test's paths.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        val root = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        dir.deleteRecursively()
        java.nio.file.Files.createSymbolicLink(dir.toPath(), root.toPath())
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        File(dir, "7.pdf").writeText("%PDF-1.4")
        val pdf = start(PDFViewActivity::class.java) { putExtra("pdf_file_name", "7.pdf") }
        assertEquals(File(dir, "7.pdf"), pdf.findViewById<PDFView>(R.id.pdfView).loadedSource)
        pdf.findViewById<ImageView>(R.id.sharePdfBtn).performClick()
        val chooser = shadowOf(pdf).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.garritra.provider", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    @Test
    fun detailedRatingEvaluatesTheOrder() {
        logIn(phone)
        val id = placeOrder(phone)
        val order = listed(id)
        val rating = start(EnhancedEvaluationActivity::class.java) { putExtra("ORDER", order).putExtra("EXTRA_RATING", "bad") }
        val group = rating.findViewById<android.view.ViewGroup>(R.id.storeEvaluationGroup)
        (0 until group.childCount).map { group.getChildAt(it) }.filterIsInstance<RadioButton>().first().performClick()
        rating.findViewById<TextView>(R.id.evaluateUsBtn).performClick()
        waitFor { server.requests().contains("POST orders/$id/evaluate") }
    }
}
