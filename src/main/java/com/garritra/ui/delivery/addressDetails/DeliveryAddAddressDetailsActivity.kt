/*
 * Shows a form for naming and numbering a delivery address passed in through the launching intent,
 * next to a fixed map preview of that address. onCreate stores the address in the view model, then
 * asks for one map only: the Huawei map when HMS is available and Google Play services is not,
 * otherwise the Google map. When that map is ready, its callback reads the address back from the
 * view model to centre the camera and place a marker. Six view-model streams each get an
 * AddressDetailsObserver, told apart only by an integer from 0 to 5.
 */
package com.garritra.ui.delivery.addressDetails

import android.location.Address
import android.os.Bundle
import android.view.View
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.analytics2.AnalyticsTracker
import app.common.CommonUtils
import app.common.LiveDataExtensions
import app.config.BaseActivity
import app.creditcard.observers.DispatchClickListener
import app.ui.setMaxLength
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback as GmsOnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.MapStyleOptions as GmsMapStyleOptions
import com.google.android.gms.maps.model.MarkerOptions as GmsMarkerOptions
import com.huawei.hms.api.ConnectionResult as HmsConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.OnMapReadyCallback
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.LatLng as HuaweiLatLng
import com.huawei.hms.maps.model.MapStyleOptions
import com.huawei.hms.maps.model.MarkerOptions
import com.garritra.R
import kotlinx.android.synthetic.main.activity_delivery_add_address_details.*
import logging.Logger
import addressdetails.AddressDetailsObserver
import address.AddressDetailsViewModel
import addressdetails.TitleTextWatcher

class DeliveryAddAddressDetailsActivity : BaseActivity(R.layout.activity_delivery_add_address_details),
    GmsOnMapReadyCallback, OnMapReadyCallback {

    companion object {
        const val defaultFlag = 0
    }

    /**
     * Assigned in onCreate before any map is requested, so both map callbacks can read it;
     * touching it before onCreate throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: AddressDetailsViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreen("Add delivery address form")

        // The non-null assertion makes a launch without an "ADDRESS" parcelable crash here, before
        // any view setup.
        val address = intent?.getParcelableExtra<Address>("ADDRESS")!!

        viewModel = ViewModelProvider(this).get(AddressDetailsViewModel::class.java)
        // This must be set before getMapAsync, because the map callbacks read this value rather
        // than the local variable.
        viewModel.addressLiveData.value = address

        setupToolbar(toolbar as Toolbar, getString(R.string.delivery_address))

        // Any status other than SUCCESS, such as one asking for a service update, counts as
        // unavailable.
        val isHmsAvailableForDevice = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) ==
                HmsConnectionResult.SUCCESS
        Logger.log("isHmsAvailable: $isHmsAvailableForDevice")

        val isGmsAvailableForDevice =
            GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.log("isGmsAvailable: $isGmsAvailableForDevice")

        // The Huawei map is only used on devices that have HMS but no Google Play services
        if (isHmsAvailableForDevice && !isGmsAvailableForDevice) {
            // The nullable cast means a missing HMS fragment skips the map request, but the
            // container below is still shown.
            val supportMapFragment =
                supportFragmentManager.findFragmentById(R.id.hmapFragment)
                        as SupportMapFragment?
            supportMapFragment?.getMapAsync(this)
            hMapContainer.visibility = View.VISIBLE
        } else {
            // A device with both services, or with neither, lands here, so the Google map is the
            // default; this cast is non-null, so a missing fragment throws.
            val mapFragment =
                supportFragmentManager.findFragmentById(R.id.map) as com.google.android.gms.maps.SupportMapFragment
            mapFragment.getMapAsync(this)
            gvMapContainer.visibility = View.VISIBLE
        }

        addressTitle.addTextChangedListener(TitleTextWatcher(this))
        // A limit of 15 characters, while the door number below allows 10.
        addressTitle.setMaxLength(15)

        doorNumber.addTextChangedListener(TitleTextWatcher(this))
        doorNumber.setMaxLength(10)

        // This is computed once from the fields as they stand at creation, so with both fields
        // empty the button starts disabled.
        save.isEnabled = isFormValid()
        save.setOnClickListener(DispatchClickListener(this))

        // The integers follow the order of registration: 0 for addressCreated, then 1, 2, 3 and 4,
        // up to 5 for authFailed.
        viewModel.addressCreated.observe(
            this,
            AddressDetailsObserver(
                this,
                0
            )
        )
        viewModel.invalidAddress.observe(
            this,
            AddressDetailsObserver(
                this,
                1
            )
        )
        viewModel.submitting.observe(
            this,
            AddressDetailsObserver(
                this,
                2
            )
        )
        viewModel.outOfRadius.observe(
            this,
            AddressDetailsObserver(
                this,
                3
            )
        )
        viewModel.serverError.observe(
            this,
            AddressDetailsObserver(
                this,
                4
            )
        )
        viewModel.authFailed.observe(
            this,
            AddressDetailsObserver(
                this,
                5
            )
        )
    }

    /**
     * Both fields need at least one character; whitespace counts, so a single space passes.
     */
    fun isFormValid(): Boolean {
        return !addressTitle.text.isNullOrEmpty() && !doorNumber.text.isNullOrEmpty()
    }

    /**
     * Turning off scroll, zoom and the map toolbar makes the map a still preview of the address
     * rather than a map the user can move.
     */
    override fun onMapReady(googleMap: GoogleMap) {
        googleMap.setMapStyle(
            GmsMapStyleOptions.loadRawResourceStyle(
                this, R.raw.map_style
            )
        )

        val uiSettings = googleMap.uiSettings
        if (uiSettings != null) {
            uiSettings.isScrollGesturesEnabled = false
            uiSettings.isZoomGesturesEnabled = false
            uiSettings.isMapToolbarEnabled = false
        }

        // If the address is null, the styled map stays at its default camera with no marker.
        val coordinates = viewModel.addressLiveData.value
        if (coordinates != null) {
            val latLng = LatLng(
                coordinates.latitude, coordinates.longitude
            )

            val cameraPosition = CommonUtils.newLatLngZoom(
                latLng, 13f
            )
            googleMap.moveCamera(cameraPosition)

            // Inside apply, this is the MarkerOptions object, so the activity has to be named
            // explicitly to pass it as the context.
            val markerOptions = GmsMarkerOptions().apply {
                icon(
                    LiveDataExtensions.googleBitmapDescriptor(
                        this@DeliveryAddAddressDetailsActivity,
                        R.drawable.ic_address_marker
                    )
                )
                position(latLng)
            }

            googleMap.addMarker(markerOptions)
        }
    }

    /**
     * The toolbar's up arrow takes the same path as the back button; returning true marks the
     * navigation as handled.
     */
    override fun onSupportNavigateUp(): Boolean {
        onBackPressedDispatcher.onBackPressed()
        return true
    }

    /**
     * This is the Huawei counterpart of the Google callback, with the same style, gesture
     * settings, zoom 13 and marker; a null map leaves the screen without a preview.
     */
    override fun onMapReady(huaweiMap: HuaweiMap?) {
        if (huaweiMap != null) {
            huaweiMap.setMapStyle(
                MapStyleOptions.loadRawResourceStyle(
                    this,
                    R.raw.map_style
                )
            )

            val uiSettings = huaweiMap.uiSettings
            if (uiSettings != null) {
                uiSettings.isScrollGesturesEnabled = false
                uiSettings.isZoomGesturesEnabled = false
                uiSettings.isMapToolbarEnabled = false
            }

            val coordinates = viewModel.addressLiveData.value
            if (coordinates != null) {
                val latLng = HuaweiLatLng(
                    coordinates.latitude, coordinates.longitude
                )
                val cameraPosition =
                    CameraUpdateFactory.newLatLngZoom(latLng, 13f)
                huaweiMap.moveCamera(cameraPosition)

                val markerOptions = MarkerOptions()
                // icon returns the same MarkerOptions, so position is chained onto the object that
                // is then added.
                markerOptions.icon(
                    LiveDataExtensions.huaweiBitmapDescriptor(
                        this,
                        R.drawable.ic_address_marker
                    )
                ).position(latLng)
                huaweiMap.addMarker(markerOptions)
            }
        }
    }
}
