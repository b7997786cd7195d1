/*
 * Robolectric tests for delivery addresses: adding one on the map, a chosen address refused when
 * no store delivers there, deleting the chosen address, the GPS-off prompt, and unbinding the
 * location service. Before every test, locationOn() grants location permissions and enables GPS,
 * and deliveryTab() opens the stores screen on its delivery tab. Screens started for a result are
 * built from the recorded intent, and their results are handed back by hand, details to map and
 * map to stores, in that order. rows() lays the list out directly, so its row views exist and can
 * be clicked.
 */
package com.garritra.delivery

import android.Manifest
import android.app.Activity
import android.content.Intent
import android.location.Address
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.ui.delivery.addressDetails.DeliveryAddAddressDetailsActivity
import com.garritra.ui.delivery.addressMap.DeliveryAddAddressMapActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.stores.StoresActivity
import com.google.android.gms.maps.SupportMapFragment
import com.google.android.gms.maps.model.LatLng
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDialog
import app.common.CommonUtils
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class DeliveryAddressTest : AppTestBase() {

    /**
     * A getter, so each use fetches the manager from the current test's application.
     */
    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    @Before
    fun locationOn() {
        // Both permissions and the GPS provider are set up before each test; the GPS-off test
        // switches the provider off afterwards.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION, Manifest.permission.ACCESS_COARSE_LOCATION)
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, true)
    }

    private fun RecyclerView.rows(): List<View> {
        // With no window to lay it out, the list is measured and laid out at a fixed 1080 x 4000,
        // which creates row views for the short lists used here.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        return (0 until childCount).map { getChildAt(it) }
    }

    private fun deliveryTab(): StoresActivity {
        val stores = start(StoresActivity::class.java) { putExtra("IS_BACK", false) }
        stores.findViewById<View>(R.id.deliveryBtn).performClick()
        // The add-address container turning visible marks the delivery tab as loaded.
        waitFor { stores.findViewById<View>(R.id.addNewAddressContainer)?.visibility == View.VISIBLE }
        return stores
    }

    @Test
    fun anAddressAddedOnTheMapIsListedAndChosen() {
        logIn("+966500000931")
        val stores = deliveryTab()
        stores.findViewById<View>(R.id.addNewAddressContainer).performClick()
        // Reading the start consumes it; its intent is kept, so the map's result can be handed
        // back to the stores screen later.
        val toMap = shadowOf(stores).nextStartedActivityForResult
        assertEquals(DeliveryAddAddressMapActivity::class.java.name, toMap.intent.component?.className)

        // the map follows the user's fix, and the centre is checked against the stores' delivery areas
        val mapScreen = Robolectric.buildActivity(DeliveryAddAddressMapActivity::class.java, toMap.intent).setup().get()
        // The simulated fix at 24.70, 46.68 is where the map centres, inside a store's delivery
        // area.
        shadowOf(locationManager).simulateLocation(Location(LocationManager.GPS_PROVIDER).apply {
            latitude = 24.70; longitude = 46.68; time = System.currentTimeMillis() })
        val next = mapScreen.findViewById<View>(R.id.nextBtn)
        waitFor { mapScreen.viewModel.isFavorite.value == true } // a store delivers there
        assertTrue(next.isEnabled)
        val map = (mapScreen.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map
        // Moving the centre to 26.0, 44.0 leaves every delivery area, so an error shows and Next
        // turns off.
        map.moveCamera(CommonUtils.newLatLngZoom(LatLng(26.0, 44.0), 13f))
        waitFor { mapScreen.findViewById<TextView>(R.id.addressMarkerError).text.isNotEmpty() }
        assertEquals(mapScreen.getString(R.string.out_of_delivery_area), mapScreen.findViewById<TextView>(R.id.addressMarkerError).text.toString())
        assertFalse(next.isEnabled)
        map.moveCamera(CommonUtils.newLatLngZoom(LatLng(24.70, 46.68), 13f))
        waitFor { next.isEnabled }

        // The shadow geocoder is given the address for the centre before Next asks for it.
        shadowOf(android.location.Geocoder(app)).setFromLocation(listOf(Address(Locale.ENGLISH).apply {
            latitude = 24.70; longitude = 46.68; locality = "Riyadh"; thoroughfare = "Takhassusi" }))
        next.performClick()
        val toDetails = shadowOf(mapScreen).nextStartedActivityForResult
        val details = Robolectric.buildActivity(DeliveryAddAddressDetailsActivity::class.java, toDetails.intent).setup().get()
        details.findViewById<TextView>(R.id.addressTitle).text = "Home near the big park"
        details.findViewById<TextView>(R.id.doorNumber).text = "12"
        details.findViewById<View>(R.id.save).performClick()
        waitFor { details.isFinishing }
        // Save finishes the details screen with RESULT_OK, the result the map screen waits for.
        assertEquals(Activity.RESULT_OK, shadowOf(details).resultCode)

        // Handing the details result to the map screen finishes it; handing the map result to the
        // stores screen makes the list reload.
        shadowOf(mapScreen).receiveResult(toDetails.intent, Activity.RESULT_OK, null)
        assertTrue(mapScreen.isFinishing)
        shadowOf(stores).receiveResult(toMap.intent, Activity.RESULT_OK, null)
        val list = stores.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 1 }
        val row = list.rows().single()
        // The row shows the title cut short: "Home near the big park" appears as its first 15
        // characters, "Home near the b".
        assertEquals("Home near the b", row.findViewById<TextView>(R.id.addressText).text.toString())

        row.performClick()
        stores.findViewById<View>(R.id.nextBtn).performClick()
        waitFor { stores.isFinishing }
        // Next stores the chosen address in UserManager before the screen finishes and opens
        // MainActivity.
        assertEquals("Home near the b", UserManager.instance.getDeliveryAddress()?.name)
        assertEquals(MainActivity::class.java.name, shadowOf(stores).nextStartedActivity.component?.className)
    }

    @Test
    fun anAddressNoStoreDeliversToAnyMoreIsRefused() {
        logIn("+966500000001")
        val stores = deliveryTab()
        val list = stores.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) > 0 }
        list.rows().first().performClick()
        val olaya = server.store(1)
        val radius = olaya.get("delivery_radius_km")
        // A radius of zero means the store no longer delivers to the address already chosen.
        olaya.addProperty("delivery_radius_km", 0)
        try {
            stores.findViewById<View>(R.id.nextBtn).performClick()
            waitFor { ShadowDialog.getLatestDialog()?.isShowing == true }
        } finally {
            // Restoring the radius in finally keeps the shared store data intact for later tests,
            // even if the wait fails.
            olaya.add("delivery_radius_km", radius)
        }
        val texts = ArrayList<View>()
        // The message is found by its text anywhere in the dialog, without depending on a view id.
        ShadowDialog.getLatestDialog().window!!.decorView.findViewsWithText(texts,
            stores.getString(R.string.error_address_temporarily_not_supported_message), View.FIND_VIEWS_WITH_TEXT)
        assertTrue(texts.isNotEmpty())
        assertFalse(stores.isFinishing)
    }

    @Test
    fun deletingTheChosenAddressChoosesTheFirstLeft() {
        val phone = "+966500000932"
        logIn(phone)
        // Two addresses are added on the server before the tab loads, so both are listed.
        for (id in listOf(93201, 93202)) server.addresses(phone).add(com.google.gson.JsonParser.parseString(
            """{"id":$id,"name":"A$id","city":"Riyadh","door_number":"1","lat":24.70,"lng":46.68}""").asJsonObject)
        val stores = deliveryTab()
        val list = stores.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 2 }
        val second = list.rows()[1]
        // The second address is chosen first, so deleting it removes the chosen one.
        second.performClick()
        second.findViewById<View>(R.id.removeIcon).performClick()
        waitFor { list.adapter!!.itemCount == 1 }
        assertEquals(listOf(93201), server.addresses(phone).map { it.get("id").asInt })
        assertEquals("A93201", list.rows().single().findViewById<TextView>(R.id.addressText).text.toString())
        // With the chosen address gone, the first one left becomes the choice.
        assertEquals(93201, UserManager.instance.getDeliveryAddress()?.id)
    }

    @Test
    fun withGpsOffAddingAnAddressAsksForTheLocationSettings() {
        logIn("+966500000933")
        val stores = deliveryTab()
        // GPS is switched off only after the tab is open, so only the add action meets it.
        shadowOf(locationManager).setProviderEnabled(LocationManager.GPS_PROVIDER, false)
        stores.findViewById<View>(R.id.addNewAddressContainer).performClick()
        val dialog = ShadowDialog.getLatestDialog()
        assertEquals(stores.getString(R.string.GpsMsg),
            dialog.findViewById<TextView>(R.id.confirmationDialogMessageTxt).text.toString())
        // Nothing starts until the dialog is confirmed.
        assertEquals(null, shadowOf(stores).nextStartedActivity)
        dialog.findViewById<View>(R.id.confirmDelBtn).performClick()
        // Confirming opens the system location settings.
        assertEquals(android.provider.Settings.ACTION_LOCATION_SOURCE_SETTINGS, shadowOf(stores).nextStartedActivity.action)
    }

    @Test
    fun theMapScreenLeftBeforeTheLocationServiceConnectsUnbindsIt() {
        // The map screen is stopped without ever resuming, before the location service connects,
        // and must leave no binding behind.
        Robolectric.buildActivity(DeliveryAddAddressMapActivity::class.java).create().start().stop()
        assertTrue(shadowOf(app).boundServiceConnections.isEmpty())
    }
}
