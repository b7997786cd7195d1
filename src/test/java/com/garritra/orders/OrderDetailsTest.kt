/*
 * Robolectric tests of an order's details screen and what it leads to: the invoice request and
 * PDF, ratings for the order and its delivery, reorder, the delivery map and the rate-the-app
 * prompt. Orders are placed with OrdersTest.placeOrder and moved to a status on the server. listed
 * then fetches each order through the orders tab, so the details screen gets the Order the list
 * hands over. Checks read the server's request log and stored evaluation, dialogs, toasts and
 * started intents.
 */
package com.garritra.orders

import android.content.Intent
import android.os.Environment
import android.view.View
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.AppTestBase
import com.garritra.R
import app.session.UserManager
import com.garritra.models.Order
import com.garritra.models.Store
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
import org.robolectric.shadows.ShadowDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OrderDetailsTest : AppTestBase() {
    /**
     * The tests that do not set up a number of their own all place their orders for this one.
     */
    private val phone = "+966500000162"

    /** The order as the orders list hands it over (its row's ORDER extra). */
    private fun listed(id: Int): Order {
        val order: Order?
        val main = start(com.garritra.ui.home.MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = main.findViewById<RecyclerView>(R.id.ordersRecyclerView)
        waitFor { list.findViewHolderForAdapterPosition(0) != null }
        // Row 0 is taken to be the order just placed; the id check fails if another order of this
        // user comes first.
        list.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        order = shadowOf(main).nextStartedActivity.getParcelableExtra("ORDER")
        assertEquals(id, order!!.id)
        return order
    }

    /**
     * For a closed order, the invoice button, a positive rating and reorder each send their
     * request. Reorder finishes the screen and launches an Intent with FRAGMENT_INDEX 1.
     */
    @Test
    fun detailsShowTheOrderAndRequestTheInvoice() {
        logIn("+966500000163")
        // The saved store id 1 matches the stores/1 reorder path checked at the end.
        UserManager.instance.saveStore(Store(id = 1, lat = 24.71, lng = 46.67))
        val id = placeOrder("+966500000163")
        server.setOrderStatus(id, "closed")
        val order = listed(id)
        val details = start(OrderDetailsActivity::class.java) { putExtra("ORDER", order) }
        // A non-empty status shows the details have loaded, and only then are the buttons clicked.
        waitFor { details.findViewById<TextView>(R.id.status).text.isNotEmpty() }
        details.findViewById<android.view.View>(R.id.invoiceBtn).performClick()
        waitFor { server.requests().contains("POST orders/$id/request_invoice") }
        details.findViewById<RadioButton>(R.id.positiveImage).performClick()
        details.findViewById<TextView>(R.id.evaluateUsBtn).performClick()
        waitFor { server.requests().contains("POST orders/$id/evaluate") }
        details.findViewById<TextView>(R.id.reorderBtn).performClick()
        waitFor { details.isFinishing }
        assertEquals(1, shadowOf(details).nextStartedActivity.getIntExtra("FRAGMENT_INDEX", -1))
        assertTrue(server.requests().contains("POST stores/1/orders/$id/reorder"))
    }

    /** A delivered order rated good for the order and for the delivery on its details: the typed comment is sent too. */
    @Test
    fun goodOrderAndDeliveryRatingsSendTheComment() {
        val phone = "+966500000963"
        logIn(phone)
        UserManager.instance.saveStore(Store(id = 1, lat = 24.71, lng = 46.67))
        val id = placeOrder(phone, delivery = true)
        server.setOrderStatus(id, "delivered")
        val order = listed(id)
        val details = start(OrderDetailsActivity::class.java) { putExtra("ORDER", order) }
        // The rate button is awaited until it has a listener, since it is bound once the details
        // arrive; a click before that would find none.
        val rate = details.findViewById<TextView>(R.id.evaluateUsBtn).also { b -> waitFor { b.hasOnClickListeners() } }
        details.findViewById<RadioButton>(R.id.positiveImage).performClick()
        details.findViewById<RadioButton>(R.id.deliveryPositiveImage).performClick()
        details.findViewById<TextView>(R.id.comment).text = "Hot and on time"
        rate.performClick()
        // evaluation(id) is null until the POST lands. Its body field must then be the typed
        // comment.
        waitFor { server.evaluation(id) != null }
        assertEquals("Hot and on time", server.evaluation(id)["body"].asString)
    }

    @Test
    fun deliveryShowsTheDriverOnTheMap() {
        logIn(phone)
        val id = placeOrder(phone, delivery = true)
        server.setOrderStatus(id, "waiting_for_delivery")
        // listed runs inside the extras lambda, so the orders tab is opened and its row clicked
        // before the details start.
        val details = start(OrderDetailsActivity::class.java) { putExtra("ORDER", listed(id)) }
        waitFor { server.requests().contains("GET orders/$id/track_delivery_driver") }
        // store, address and driver
        waitFor { details.map?.markers?.size == 3 }
    }

    /**
     * The invoice flow runs twice. The first tap requests the invoice; the second, on a new
     * details screen, downloads it after the storage permission, shows it as G<id>.pdf and shares
     * it through the FileProvider authority.
     */
    @Test
    fun requestedInvoiceIsDownloadedShownAndShared() {
        // Robolectric keeps the public Downloads folder apart from the external storage root that FileProvider's
        // external-path reads; on a device one is inside the other. FileProvider also keeps the first test's paths.
        val dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
        // The folder under the external root is created so the symbolic link below has a target.
        val root = File(Environment.getExternalStorageDirectory(), "Download").apply { mkdirs() }
        // The public Downloads folder is deleted and replaced by a link to root, so a file saved
        // in Downloads also lies under the path FileProvider serves.
        dir.deleteRecursively()
        java.nio.file.Files.createSymbolicLink(dir.toPath(), root.toPath())
        (androidx.core.content.FileProvider::class.java.getDeclaredField("sCache").apply { isAccessible = true }
            .get(null) as MutableMap<*, *>).clear()
        logIn(phone)
        val id = placeOrder(phone)
        server.setOrderStatus(id, "closed")
        // the button is bound once the order's details arrive
        fun invoiceButton(order: Order) = start(OrderDetailsActivity::class.java) { putExtra("ORDER", order) }
            .let { d -> d to d.findViewById<View>(R.id.invoiceBtn).also { b -> waitFor { b.hasOnClickListeners() } } }
        // The first tap only requests the invoice, and the server must record that POST before the
        // screen is opened again.
        invoiceButton(listed(id)).second.performClick()
        waitFor { server.requests().contains("POST orders/$id/request_invoice") }
        // opened again, the invoice is generated: the tap asks for the storage permission, the grant downloads it
        val (details, button) = invoiceButton(listed(id))
        button.performClick()
        // The permission the screen asked for is granted on the shadow app. An IntArray of zeros
        // means PERMISSION_GRANTED for every entry.
        val asked = shadowOf(details).lastRequestedPermission.requestedPermissions
        shadowOf(app).grantPermissions(*asked)
        // The result callback is called by hand, because a grant on the shadow does not call it
        // back.
        details.onRequestPermissionsResult(4165, asked, IntArray(asked.size))
        // peek leaves the Intent in place so nextStartedActivity can take it for the viewer's
        // extras.
        waitFor { shadowOf(details).peekNextStartedActivity()?.component?.className == PDFViewActivity::class.java.name }
        val pdf = start(PDFViewActivity::class.java) { putExtras(shadowOf(details).nextStartedActivity) }
        // The viewer's loaded source must be the file G<id>.pdf in the Downloads folder.
        val file = pdf.findViewById<PDFView>(R.id.pdfView).loadedSource as File
        assertEquals(File(dir, "G$id.pdf"), file)
        // The file must start with a PDF 1.4 header and hold the invoice title with the order
        // number and a Total entry.
        assertTrue(file.readText().run { startsWith("%PDF-1.4") && contains("(Invoice G$id)") && contains("(Total ") })
        pdf.findViewById<ImageView>(R.id.sharePdfBtn).performClick()
        val chooser = shadowOf(pdf).nextStartedActivity
        // Sharing wraps the send Intent in a chooser, and the stream Uri inside must carry the
        // app's FileProvider authority.
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val share = chooser.getParcelableExtra<Intent>(Intent.EXTRA_INTENT)!!
        assertEquals("com.garritra.provider", share.getParcelableExtra<android.net.Uri>(Intent.EXTRA_STREAM)!!.authority)
    }

    /**
     * The detailed rating screen opens with the rating "bad". Choosing the first radio button of
     * the store group and tapping the button sends an evaluation.
     */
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

    /**
     * After the rate-app prompt is declined on one good rating, a second good rating must not ask
     * again.
     */
    @Test
    fun declinedRateAppPromptIsNotShownAgain() {
        val phone = "+966500000800"
        logIn(phone)
        // Two closed orders give rows 0 and 1, and each is rated once.
        repeat(2) { server.setOrderStatus(placeOrder(phone), "closed") }
        val main = start(com.garritra.ui.home.MainActivity::class.java) { putExtra("FRAGMENT_INDEX", 2) }
        val list = main.findViewById<RecyclerView>(R.id.ordersRecyclerView)
        waitFor { list.findViewHolderForAdapterPosition(1) != null }
        // rates the row's order "Good" on its details
        fun rateGood(row: Int) {
            list.findViewHolderForAdapterPosition(row)!!.itemView.performClick()
            val order = shadowOf(main).nextStartedActivity.getParcelableExtra<Order>("ORDER")!!
            val details = start(OrderDetailsActivity::class.java) { putExtra("ORDER", order) }
            val rate = details.findViewById<TextView>(R.id.evaluateUsBtn).also { b -> waitFor { b.hasOnClickListeners() } }
            details.findViewById<RadioButton>(R.id.positiveImage).performClick()
            rate.performClick()
        }
        rateGood(0)
        waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        val declined = ShadowDialog.getLatestDialog()
        declined.findViewById<TextView>(R.id.noBtn).performClick()
        // the next good rating thanks the user and does not ask again
        rateGood(1)
        val thanks = app.getString(R.string.evaluation_thanks)
        // The wait ends on either the thanks toast or a new dialog. The assertion then tells them
        // apart: only the declined dialog, still the latest and closed, passes.
        waitFor { ShadowToast.getTextOfLatestToast() == thanks || ShadowDialog.getLatestDialog() !== declined }
        assertTrue(ShadowDialog.getLatestDialog() === declined && !declined.isShowing)
    }
}
