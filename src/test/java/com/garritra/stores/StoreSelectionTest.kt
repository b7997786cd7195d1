/*
 * Drives the store picker, StoresActivity, with location permission granted and GPS fixes
 * simulated through the shadow LocationManager. It also covers the store details screen and the
 * location updates service. Rows are found by laying the RecyclerView out at a fixed 1080x4000
 * size, because a RecyclerView only creates its child rows during layout. The tests cover the
 * nearby list and its filters, the map markers on Google and Huawei maps, saving the chosen store
 * and the mode, switching between the pick-up and delivery tabs, the permission rationale,
 * directions from the store details, and the service's foreground notification.
 */
package com.garritra.stores

import android.Manifest
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.location.Location
import android.location.LocationManager
import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.session.UserManager
import com.garritra.AppTestBase
import com.garritra.R
import com.garritra.service.LocationUpdatesForegroundService
import com.garritra.ui.home.MainActivity
import com.garritra.ui.stores.StoresActivity
import com.garritra.ui.stores.details.StoreDetailsActivity
import com.google.android.gms.maps.SupportMapFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class StoreSelectionTest : AppTestBase() {

    /**
     * A getter, so each use fetches the service from the current app.
     */
    private val locationManager get() = app.getSystemService(LocationManager::class.java)

    /**
     * A GPS fix stamped with the current time and 5 m accuracy.
     */
    private fun fix(lat: Double, lng: Double) = Location(LocationManager.GPS_PROVIDER).apply {
        latitude = lat; longitude = lng; time = System.currentTimeMillis(); accuracy = 5f
    }

    private fun RecyclerView.row(text: String, id: Int = R.id.name): View {
        // Measuring and laying out with exact specs makes the adapter bind rows as view children;
        // 4000 px fits the short lists used here.
        measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY))
        layout(0, 0, 1080, 4000)
        // Throws NoSuchElementException if no row's [id] text equals [text].
        return (0 until childCount).map { getChildAt(it) }.first { it.findViewById<TextView>(id).text == text }
    }

    /**
     * Reads only the children that are laid out, so callers run row() first to lay the list out
     * again after a filter change.
     */
    private fun RecyclerView.names() = (0 until childCount).map { getChildAt(it).findViewById<TextView>(R.id.name).text.toString() }

    @Test
    fun nearbyStoresAreListedFilteredAndTheChosenOneSaved() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start(StoresActivity::class.java) { putExtra("IS_BACK", false) }
        shadowOf(locationManager).simulateLocation(fix(24.70, 46.68))

        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 3 } // Qurtubah is offline
        // Olaya's distance is formatted as whole kilometres, and its hours as the open_24h string.
        val olaya = list.row("Olaya")
        assertTrue(olaya.findViewById<TextView>(R.id.distance).text.matches(Regex("\\d+ km")))
        assertEquals(activity.getString(R.string.open_24h), olaya.findViewById<TextView>(R.id.openClose).text.toString())
        val map = (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map
        // Marker tags are store ids (Malqa is 2 below), and -1 marks the user.
        assertTrue(map.markers.map { it.tag }.containsAll(listOf(1, 2, 4, -1))) // the stores and the user

        // The filters combine: drive-thru leaves Olaya and Tahlia, and adding deliver-to-my-car
        // leaves only Olaya. Both are clicked again to clear them before a store is picked.
        activity.findViewById<CheckBox>(R.id.driveThruCheckBox).performClick()
        list.row("Olaya")
        assertEquals(listOf("Olaya", "Tahlia"), list.names())
        activity.findViewById<CheckBox>(R.id.deliverToMyCarCheckBox).performClick()
        list.row("Olaya")
        assertEquals(listOf("Olaya"), list.names())
        activity.findViewById<CheckBox>(R.id.driveThruCheckBox).performClick()
        activity.findViewById<CheckBox>(R.id.deliverToMyCarCheckBox).performClick()

        // Picking a row enables Next. Next saves Malqa (id 2), starts MainActivity and finishes
        // the screen.
        list.row("Malqa").performClick()
        assertTrue(activity.findViewById<View>(R.id.nextBtn).isEnabled)
        activity.findViewById<View>(R.id.nextBtn).performClick()
        assertEquals(2, UserManager.instance.getSelectedStore()?.id)
        assertEquals(MainActivity::class.java.name, shadowOf(activity).nextStartedActivity.component?.className)
        assertTrue(activity.isFinishing)
    }

    @Test
    fun afterMovingFromDeliveryToPickUpTheStoreScreenOpensOnPickUp() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val phone = "+966500000600"
        logIn(phone)
        // A saved address gives the delivery tab one row to choose.
        server.addresses(phone).add(com.google.gson.JsonParser.parseString(
            """{"id":60001,"name":"Home","city":"Riyadh","door_number":"1","lat":24.70,"lng":46.68}""").asJsonObject)
        val delivery = start(StoresActivity::class.java) { putExtra("IS_BACK", false) }
        delivery.findViewById<View>(R.id.deliveryBtn).performClick()
        // The delivery fragment's view is awaited before its list is read.
        waitFor { delivery.getCurrentFragment()?.view != null }
        val addresses = delivery.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (addresses.adapter?.itemCount ?: 0) == 1 }
        // Address rows show their text in addressText, not in name.
        addresses.row("Home", R.id.addressText).performClick()
        delivery.findViewById<View>(R.id.nextBtn).performClick()
        // Choosing the address and pressing Next closes the screen.
        waitFor { delivery.isFinishing }

        // The menu's location header opens the stores; the user takes a store for pick-up instead.
        val pickUp = start(StoresActivity::class.java) { putExtra("IS_BACK", true) }
        pickUp.findViewById<View>(R.id.pickUpBtn).performClick()
        waitFor { pickUp.getCurrentFragment()?.view != null }
        // The fix is given only once the pick-up tab is shown; its list then holds three stores.
        shadowOf(locationManager).simulateLocation(fix(24.70, 46.68))
        val list = pickUp.getCurrentFragment()!!.requireView().findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }
        list.row("Olaya").performClick()
        pickUp.findViewById<View>(R.id.nextBtn).performClick()
        // Opened with IS_BACK true, the screen returns RESULT_OK to the caller.
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(pickUp).resultCode)

        // Opened again, the store screen stays on pick-up and keeps the mode.
        val again = start(StoresActivity::class.java) { putExtra("IS_BACK", true) }
        // A third screen opens on PickUpFragment, and orderMode stays 0, the pick-up choice made
        // just before.
        assertTrue(again.getCurrentFragment() is app.pickup.PickUpFragment)
        assertEquals(0, UserManager.instance.orderMode())
    }

    @Test
    fun aMarkerTapSelectsTheStoreAndReturnsToTheCaller() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        val activity = start(StoresActivity::class.java) { putExtra("IS_BACK", true) }
        shadowOf(locationManager).simulateLocation(fix(21.54, 39.17))
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        waitFor { (list.adapter?.itemCount ?: 0) == 3 }

        val map = (activity.supportFragmentManager.findFragmentById(R.id.map) as SupportMapFragment).map
        // Tapping store 4's marker draws an untagged highlight marker. Tapping that highlight
        // confirms the choice, and then Next saves store 4 and returns RESULT_OK.
        map.clickMarker(map.markers.first { it.tag == 4 })
        map.clickMarker(map.markers.single { it.tag == null }) // the highlight drawn over the chosen store
        activity.findViewById<View>(R.id.nextBtn).performClick()
        assertEquals(4, UserManager.instance.getSelectedStore()?.id)
        assertEquals(android.app.Activity.RESULT_OK, shadowOf(activity).resultCode)
    }

    @Test
    fun withoutPermissionTheRationaleShows() {
        // With the rationale flag set and no permission granted, the screen must show its
        // rationale text. findViewsWithText searches the whole decor view, so it does not matter
        // which view or dialog holds the text.
        shadowOf(app.packageManager).setShouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION, true)
        val activity = start(StoresActivity::class.java) { putExtra("IS_BACK", false) }
        shadowOf(android.os.Looper.getMainLooper()).idle()
        val root = activity.window.decorView
        val texts = ArrayList<View>()
        root.findViewsWithText(texts, activity.getString(R.string.permission_rationale), View.FIND_VIEWS_WITH_TEXT)
        assertTrue(texts.isNotEmpty())
    }

    @Test
    fun storeDetailsShowTheStoreAndGetDirections() {
        val activity = start(StoreDetailsActivity::class.java) { putExtra("SELECTED_STORE_ID", 1) }
        // Details load asynchronously; a non-empty name means the store has arrived.
        waitFor { activity.findViewById<TextView>(R.id.storeName).text.isNotEmpty() }
        assertEquals("Olaya", activity.findViewById<TextView>(R.id.storeName).text.toString())
        assertEquals("Riyadh", activity.findViewById<TextView>(R.id.storeCity).text.toString())
        assertEquals("Dine-in, pick-up and drive-thru", activity.findViewById<TextView>(R.id.storeInfo).text.toString())
        assertTrue(activity.findViewById<TextView>(R.id.storeWorkingHours).text.isNotEmpty())

        // Registers an activity in the Google Maps package that handles geo: VIEW intents, so the
        // directions click has a target to resolve.
        val maps = ComponentName("com.google.android.apps.maps", "Maps")
        shadowOf(app.packageManager).addActivityIfNotPresent(maps)
        shadowOf(app.packageManager).addIntentFilterForActivity(maps,
            IntentFilter(Intent.ACTION_VIEW).apply { addCategory(Intent.CATEGORY_DEFAULT); addDataScheme("geo") })
        activity.findViewById<View>(R.id.storeInfoGetDirection).performClick()
        val directions = shadowOf(activity).nextStartedActivity
        assertEquals("com.google.android.apps.maps", directions.`package`)
        // Only the start of the geo URI, the store's coordinates, is checked.
        assertTrue(directions.data.toString().startsWith("geo:24.6951,46.6856"))
    }

    @Test
    fun unboundWhileUpdatingTheServiceGoesForeground() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // The listeners present before the service starts are recorded, so after destroy the set
        // must be back to exactly these.
        val others = shadowOf(locationManager).locationUpdateListeners.toSet()
        val controller = Robolectric.buildService(LocationUpdatesForegroundService::class.java).create()
        val service = controller.get()
        // The service is bound, then asked for updates, then unbound; unbinding while updates run
        // is what is expected to post the foreground notification.
        service.onBind(null)
        service.requestLocationUpdates()
        service.onUnbind(null)
        val notification = shadowOf(service).lastForegroundNotification
        assertEquals("channel_01", notification.channelId)
        assertEquals(2, notification.actions.size) // open the stores, stop the updates
        // Destroying the service must remove its location listener.
        controller.destroy()
        assertEquals(others, shadowOf(locationManager).locationUpdateListeners.toSet())
    }

    @Test
    fun theOpenFilterHidesAClosedStoreAndTheTabsSwitch() {
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
        // Malqa (store 2) is set to open two hours from now, Riyadh time, and to close an hour
        // after that, so it is closed while the list loads. Seconds and nanos are cleared so
        // toString gives HH:mm: at 13:45 it opens "15:45" and closes "16:45".
        val malqa = server.store(2)
        val later = java.time.LocalTime.now(java.time.ZoneId.of("Asia/Riyadh")).plusHours(2).withSecond(0).withNano(0)
        malqa.addProperty("opens_at", later.toString())
        malqa.addProperty("closes_at", later.plusHours(1).toString())
        val activity = try {
            start(StoresActivity::class.java) { putExtra("IS_BACK", false) }.also {
                shadowOf(locationManager).simulateLocation(fix(24.70, 46.68))
                val list = it.findViewById<RecyclerView>(R.id.recyclerView)
                waitFor { (list.adapter?.itemCount ?: 0) == 3 }
            }
        } finally {
            malqa.addProperty("opens_at", "00:00")
            malqa.addProperty("closes_at", "24:00")
        }
        val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
        // The open filter then drops Malqa, leaving Olaya and Tahlia.
        activity.findViewById<CheckBox>(R.id.openCheckBox).performClick()
        list.row("Olaya")
        assertEquals(listOf("Olaya", "Tahlia"), list.names())

        // Switching tabs changes the current fragment and Next's label: select_address on
        // delivery, select_store on pick-up.
        activity.findViewById<View>(R.id.deliveryBtn).performClick()
        waitFor { activity.getCurrentFragment() is app.delivery.DeliveryAddressFragment }
        assertEquals(activity.getString(R.string.select_address), activity.findViewById<TextView>(R.id.nextBtn).text.toString())
        activity.findViewById<View>(R.id.pickUpBtn).performClick()
        waitFor { activity.getCurrentFragment() is app.pickup.PickUpFragment }
        assertEquals(activity.getString(R.string.select_store), activity.findViewById<TextView>(R.id.nextBtn).text.toString())
    }

    @Test
    fun onAHuaweiDeviceTheStoresAreDrawnOnTheHuaweiMap() {
        // Huawei services are reported available and Google's missing, so the screen is expected
        // to use the Huawei map fragment. The finally block swaps the statuses back.
        com.huawei.hms.api.HuaweiApiAvailability.setStatus(com.huawei.hms.api.ConnectionResult.SUCCESS)
        com.google.android.gms.common.GoogleApiAvailability.setStatus(com.google.android.gms.common.ConnectionResult.SERVICE_MISSING)
        try {
            shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION)
            val activity = start(StoresActivity::class.java) { putExtra("IS_BACK", false) }
            shadowOf(locationManager).simulateLocation(fix(24.70, 46.68))
            val list = activity.findViewById<RecyclerView>(R.id.recyclerView)
            waitFor { (list.adapter?.itemCount ?: 0) == 3 }
            // The Huawei map is expected to carry the same marker tags and the same highlight
            // behaviour as the Google map.
            val map = (activity.supportFragmentManager.findFragmentById(R.id.hmapFragment) as com.huawei.hms.maps.SupportMapFragment).map
            assertTrue(map.markers.map { it.tag }.containsAll(listOf(1, 2, 4, -1)))
            map.clickMarker(map.markers.first { it.tag == 4 })
            map.clickMarker(map.markers.single { it.tag == null }) // the highlight drawn over the chosen store
            activity.findViewById<View>(R.id.nextBtn).performClick()
            assertEquals(4, UserManager.instance.getSelectedStore()?.id)
        } finally {
            com.huawei.hms.api.HuaweiApiAvailability.setStatus(com.huawei.hms.api.ConnectionResult.SERVICE_MISSING)
            com.google.android.gms.common.GoogleApiAvailability.setStatus(com.google.android.gms.common.ConnectionResult.SUCCESS)
        }
    }
}
