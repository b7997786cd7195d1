/*
 * Shows a map on which the user picks a delivery address by panning the camera, on a Huawei map
 * when only Huawei services are present and on a Google map otherwise; each callback repeats that
 * availability check on its own. While the camera moves, the address marker is removed and Next is
 * disabled. When the camera goes idle, a marker is dropped at the camera target and the view model
 * is asked to verify that point. A bound location service supplies the user's position after a
 * permission check, and moving there redraws the user marker and the delivery-enabled store
 * markers. Stores are fetched once in onCreate through an Rx single whose subscription is kept in
 * the view model's disposables.
 */
package com.garritra.ui.delivery.addressMap

import android.Manifest
import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.ServiceConnection
import android.content.pm.PackageManager
import android.location.Location
import android.os.Bundle
import android.os.IBinder
import android.os.RemoteException
import android.view.View

import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider

import com.google.android.gms.maps.model.MapStyleOptions
import com.google.android.material.snackbar.Snackbar
import com.huawei.hms.api.ConnectionResult
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.maps.CameraUpdateFactory
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.MarkerOptions
import com.garritra.R
import com.garritra.models.Store
import com.garritra.service.LocationUpdatesForegroundService

import app.analytics2.AnalyticsTracker
import app.config.BaseActivity
import app.common.CommonUtils
import app.common.LiveDataExtensions
import app.listeners.AppConstants
import coreapp.ActivityCompat
import corecontent.ColorResources
import errors.ErrorConsumer
import storelocator.AddressMapClickListener
import storelocator.AddressMapObserver
import storelocator.StoreLocatorViewModel
import storelocator.MapReadyCallback
import storelocator.StoreListConsumer

import gmsmaps.CameraIdleListenerWrapper
import gmsmaps.CameraMoveListenerWrapper
import gmsmaps.GmsMap
import gmsmaps.GmsMapReadyCallback
import gmsmodel.GmsMarkerOptions

import localbroadcast.LocalBroadcastManager
import logging.Logger
import playservices.PlayServicesAvailability
import playservices.PlayServicesVersion
import remote.RuntimeRemoteException
import rxexceptions.Exceptions
import rxobservers.CallbackObserver
import rxsingle.DoOnSuccessSingle

import java.util.Objects

/**
 * Implements the camera move and idle listeners of both map types, so whichever map is shown
 * drives the same marker and verification logic.
 */
class DeliveryAddAddressMapActivity : BaseActivity(R.layout.activity_delivery_add_address_map), GmsMapReadyCallback,
	GmsMap.OnCameraMoveListener,GmsMap.OnCameraIdleListener,
	HuaweiMap.OnCameraMoveListener,
	HuaweiMap.OnCameraIdleListener {

	/**
	 * Null until the map is ready, so every use goes through a safe call.
	 */
	var gmsMap: GmsMap? = null
	@JvmField var huaweiMap: HuaweiMap? = null
	lateinit var viewModel: StoreLocatorViewModel
	/**
	 * Styles the map and starts it at the default location at zoom 13. It then routes camera idle
	 * and move events back to this activity through the wrappers and turns on zoom controls.
	 * Remote failures from the map delegate are rethrown unchecked.
	 */
	override fun onMapReady(map: GmsMap) {

		gmsMap = map

		val mapStyleOptions = MapStyleOptions.loadRawResourceStyle(this,R.raw.map_style)

		map.setMapStyle(mapStyleOptions)
		var latLngZoom = CommonUtils.newLatLngZoom(
			AppConstants.defaultLocation,
			13f
		)
		gmsMap?.moveCamera(latLngZoom)
		// Map delegate calls report remote failures as runtime exceptions
		try {
			map.delegate.setOnCameraIdleListener(CameraIdleListenerWrapper(this))
		} catch (e: RemoteException) {
			throw RuntimeRemoteException(e)
		}
		try {
			map.delegate.setOnCameraMoveListener(CameraMoveListenerWrapper(this))
		} catch (e: RemoteException) {
			throw RuntimeRemoteException(e)
		}

		val settings = gmsMap?.uiSettings
		if (settings != null) {
			try {
				settings.delegate.setZoomControlsEnabled(true)
			} catch (e: RemoteException) {
				throw RuntimeRemoteException(e)
			}
		}
	}


	override fun onSupportNavigateUp(): Boolean {
		onBackPressedDispatcher.onBackPressed()
		return true
	}

	/**
	 * Adds one marker per store whose deliveryEnabled is true. An empty list adds nothing, and if
	 * the selected map is still null the markers are skipped silently.
	 */
	fun addStoreMarkers(stores: List<Store>) {
		val hmsAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
		Logger.log("isHmsAvailable: $hmsAvailable")

		val gmsAvailable = PlayServicesAvailability.INSTANCE.isAvailable(this, PlayServicesVersion.VERSION_CODE) == 0
		Logger.log("isGmsAvailable: $gmsAvailable")

		// The Huawei path is taken only when Huawei services are available and Play services are
		// not; if both or neither are available, the Google map is used.
		if (hmsAvailable && !gmsAvailable) {
			stores.forEach {
				if (it.deliveryEnabled) {
					huaweiMap?.addMarker(MarkerOptions().icon(
						LiveDataExtensions.hmsIcon(this,R.drawable.ic_store_delivery_marker)
						).position(com.huawei.hms.maps.model.LatLng(it.lat, it.lng)))
				}
			}
		} else {
			stores.forEach { store ->
				if (store.deliveryEnabled) {
					gmsMap?.let { map ->
						val markerOptions = GmsMarkerOptions()
						markerOptions.icon = LiveDataExtensions.gmsIcon(this,R.drawable.ic_store_delivery_marker)
						markerOptions.position(com.google.android.gms.maps.model.LatLng(store.lat, store.lng))
						map.addMarker(markerOptions)
					}
				}
			}
		}
	}

	/**
	 * Connection state for the location service; serviceBound decides whether onStop unbinds.
	 */
	var localReceiver: BaseActivity.LocationReceiver? = null
	var locationService: LocationUpdatesForegroundService? = null
	lateinit var serviceConnection: ServiceConnection
	var serviceBound = false

	/**
	 * Has three outcomes: permission granted, rationale snackbar, or a fresh permission request.
	 * With the permission granted, nothing happens while locationService is null.
	 */
	fun checkLocationPermission() {
		// Check if the Location permission is already available.
		val permissionState = ColorResources.checkSelfPermission(
			this,
			Manifest.permission.ACCESS_FINE_LOCATION
		)
		if (permissionState == PackageManager.PERMISSION_GRANTED) {
			// The let returns Unit, which is never null, so updates are requested only when the
			// service has no current location or there is no service.
			locationService?.currentLocation?.let { moveToLocation(it) } ?: locationService?.requestLocationUpdates()
		} else if (shouldShowRequestPermissionRationale(Manifest.permission.ACCESS_FINE_LOCATION)) {
			Logger.log("Displaying permission rationale to provide additional context.")
			val snack: Snackbar? =
				Snackbar.make(findViewById<View>(R.id.activity_addDeliveryAddressMap), R.string.permission_rationale, Snackbar.LENGTH_INDEFINITE)
			snack?.setAction(R.string.location_settings, AddressMapClickListener(this, 0))
			snack?.show()
		} else {
			// Request permission
			Logger.log("Requesting permission")
			ActivityCompat.requestPermissions(this, arrayOf(Manifest.permission.ACCESS_FINE_LOCATION), permissionRequestCode)
		}
	}

	/**
	 * Clears the map, replaces the old markers with a user marker centred on its anchor (0.5,
	 * 0.5), moves the camera there at zoom 13, and then redraws the store markers.
	 */
	fun moveToLocation(location: Location) {
		val hmsAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
		Logger.log("isHmsAvailable: $hmsAvailable")

		val gmsAvailable = PlayServicesAvailability.INSTANCE.isAvailable(this, PlayServicesVersion.VERSION_CODE) == 0
		Logger.log("isGmsAvailable: $gmsAvailable")

		if (hmsAvailable && !gmsAvailable) {
			val userLocation = com.huawei.hms.maps.model.LatLng(location.latitude, location.longitude)
			huaweiMap?.clear()
			viewModel.storeMarker?.remove()
			viewModel.userMarker?.remove()
			viewModel.userMarker = huaweiMap?.addMarker(MarkerOptions().icon(
				LiveDataExtensions.hmsIcon(this,R.drawable.ic_user_location)
				).anchor(0.5f,0.5f).position(userLocation))
			// If no user marker was created, for example because the Huawei map is still null, the
			// camera falls back to the Huawei default location.
			huaweiMap?.moveCamera(
				CameraUpdateFactory.newLatLngZoom(
					if (viewModel.userMarker?.position != null) userLocation else AppConstants.huaweiDefaultLocation,
					13f
				)
			)
		} else {
			val userLocation = com.google.android.gms.maps.model.LatLng(location.latitude, location.longitude)
			gmsMap?.let { map ->
				try {
					// Clearing the map also removes the store markers, which is why they are added
					// again at the end.
					map.delegate.clear()
				} catch (e: RemoteException) {
					throw RuntimeRemoteException(e)
				}
			}
			viewModel.pendingStore?.remove()
			viewModel.selectedStore?.remove()
			viewModel.selectedStore =
				gmsMap?.let { map ->
					val markerOptions = GmsMarkerOptions()
					markerOptions.icon = LiveDataExtensions.gmsIcon(this,R.drawable.ic_user_location)
					markerOptions.anchorU = 0.5f
					markerOptions.anchorV = 0.5f
					markerOptions.position(userLocation)
					map.addMarker(markerOptions)
				}
			// Likewise falls back to the default location when no marker was placed.
			gmsMap?.moveCamera(CommonUtils.newLatLngZoom(
				if (viewModel.selectedStore?.location != null) userLocation else AppConstants.defaultLocation,
				13f))
		}

		// Store markers are redrawn only if the stores list has already loaded.
		viewModel.stores.value?.let { addStoreMarkers(it) }
	}

	/**
	 * A result for request 465 with RESULT_OK is passed on unchanged as this activity's result,
	 * and the activity then closes.
	 */
	override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
		super.onActivityResult(requestCode, resultCode, data)

		if (requestCode == 465 && resultCode == Activity.RESULT_OK) {
			setResult(Activity.RESULT_OK, data)
			finish()
		}
	}


	/**
	 * Places the address marker at the map's camera target, or at the default location if there is
	 * none. Verification runs only when a real target exists; otherwise Next is disabled.
	 */
	override fun onCameraIdle() {

		val hmsAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
		Logger.log("isHmsAvailable: $hmsAvailable")

		val gmsAvailable = PlayServicesAvailability.INSTANCE.isAvailable(this, PlayServicesVersion.VERSION_CODE) == 0
		Logger.log("isGmsAvailable: $gmsAvailable")

		if (hmsAvailable && !gmsAvailable) {
			viewModel.storeMarker = huaweiMap?.addMarker(
				MarkerOptions().icon(
					LiveDataExtensions.hmsIcon(this,R.drawable.ic_address_marker)
				).position(huaweiMap?.cameraPosition?.target ?: AppConstants.huaweiDefaultLocation)
			)
			huaweiMap?.cameraPosition?.target?.let { position ->
				viewModel.verifyLocation(position.latitude, position.longitude)
			} ?: kotlin.run {
				findViewById<AppCompatTextView>(R.id.nextBtn).isEnabled = false
			}
		} else {
			viewModel.pendingStore =
				gmsMap?.let { map ->
					val markerOptions = GmsMarkerOptions()
					markerOptions.icon = LiveDataExtensions.gmsIcon(this,R.drawable.ic_address_marker)
					// The camera position is read through the delegate, so remote failures are
					// rethrown unchecked just as in onMapReady.
					val target = gmsMap?.let {
						try {
							it.delegate.cameraPosition
						} catch (e: RemoteException) {
							throw RuntimeRemoteException(e)
						}
					}?.target
					markerOptions.position(target ?: AppConstants.defaultLocation)
					map.addMarker(markerOptions)
				}

			// The position is read a second time so that verification uses the actual target
			// rather than the default used for the marker.
			val cameraPosition = gmsMap?.let {
				try {
					it.delegate.cameraPosition
				} catch (e: RemoteException) {
					throw RuntimeRemoteException(e)
				}
			}?.target

			cameraPosition?.let { viewModel.verifyLocation(it.latitude, it.longitude) } ?: kotlin.run {
				findViewById<AppCompatTextView>(R.id.nextBtn).isEnabled = false
			}
		}
	}

	/**
	 * Removes the address markers of both map types, since only one of them is ever set, and
	 * disables Next while the camera moves.
	 */
	override fun onCameraMove() {
		viewModel.pendingStore?.remove()
		viewModel.storeMarker?.remove()
		findViewById<AppCompatTextView>(R.id.nextBtn).isEnabled = false
	}
	companion object {
		const val NO_FLAG = 0
	}

	/**
	 * Sets up the service connection, the view model, the map matching the available services, the
	 * click listeners, the LiveData observers and the store fetch.
	 */
	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)

		AnalyticsTracker.trackScreenView("Add delivery address map", null, null)

		// serviceBound is set when onStart binds (the binding holds before the service connects),
		// and onStop unbinds only when it is true.
		serviceConnection = object : ServiceConnection {
			override fun onServiceConnected(name: ComponentName, service: IBinder) {
				// The cast relies on the bound service returning its LocalBinder.
				val binder = service as LocationUpdatesForegroundService.LocalBinder
				locationService = binder.service

				// The permission check runs only after locationService is set, so a granted
				// permission can use it right away.
				checkLocationPermission()

				serviceBound = true
			}

			override fun onServiceDisconnected(name: ComponentName) {
				locationService = null
				serviceBound = false
			}
		}
		localReceiver = LocationReceiver()

		viewModel = ViewModelProvider(this).get(StoreLocatorViewModel::class.java)

		setupToolbar(
			findViewById<Toolbar>(R.id.toolbar),
			getString(R.string.delivery_address)
		)

		val hmsAvailable = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
		Logger.log("isHmsAvailable: $hmsAvailable")

		val gmsAvailable = PlayServicesAvailability.INSTANCE.isAvailable(this, PlayServicesVersion.VERSION_CODE) == 0
		Logger.log("isGmsAvailable: $gmsAvailable")

		// Only one map container is made visible; the other stays as the layout defines it.
		if (hmsAvailable && !gmsAvailable) {
			(supportFragmentManager.findFragmentById(R.id.hmapFragment) as SupportMapFragment?)?.getMapAsync(
				MapReadyCallback(this)
			)
			val mapContainer = findViewById<View>(R.id.hMapContainer)
			mapContainer.visibility = View.VISIBLE
		} else {
			(supportFragmentManager.findFragmentById(R.id.map) as com.google.android.gms.maps.SupportMapFragment).getMapAsync(this)
			val mapContainer = findViewById<View>(R.id.gvMapContainer)
			mapContainer.visibility = View.VISIBLE
		}

		findViewById<View>(R.id.location).setOnClickListener(AddressMapClickListener(this, 2))

		findViewById<AppCompatTextView>(R.id.nextBtn).setOnClickListener(AddressMapClickListener(this, 3))

		// Each observer is tied to this activity's lifecycle, so updates stop once it is
		// destroyed.
		viewModel.loading.observe(this, AddressMapObserver(this,0))
		viewModel.isSaved.observe(this, AddressMapObserver(this,1))
		viewModel.isSuccess.observe(this, AddressMapObserver(this,2))
		viewModel.isFavorite.observe(this, AddressMapObserver(this,3))
		viewModel.isMapReady.observe(this, AddressMapObserver(this,4))
		viewModel.stores.observe(this, AddressMapObserver(this,5))

		// Fetch the stores and keep the subscription in the view model's disposables
		val disposables = viewModel.disposables
		val storesSingle = viewModel.repository.getStores2("", "")
		val onStoresLoaded = StoreListConsumer(viewModel, 0)
		val onStoresReceived = StoreListConsumer(viewModel, 1)
		val storesObserver = CallbackObserver(onStoresReceived, ErrorConsumer.INSTANCE)
		// Fails before subscribing if the observer is null.
		Objects.requireNonNull(storesObserver, "observer is null")
		try {
			// The success callback of onStoresLoaded runs first, and the value is then passed to
			// storesObserver.
			storesSingle.subscribe(DoOnSuccessSingle.DoOnSuccessObserver(storesObserver, onStoresLoaded))
		} catch (e: NullPointerException) {
			// A NullPointerException passes through unchanged. Fatal errors are rethrown, and any
			// other error is wrapped in a NullPointerException with the original as its cause.
			throw e
		} catch (e: Throwable) {
			Exceptions.throwIfFatal(e)
			val subscribeError = NullPointerException("subscribeActual failed")
			subscribeError.initCause(e)
			throw subscribeError
		}
		// Keeping the observer in the view model's disposables lets the subscription be disposed
		// together with the view model.
		disposables.add(storesObserver)
	}

	override fun onStart() {
		super.onStart()
		val intent = Intent(this, LocationUpdatesForegroundService::class.java)
		// bindService returns false if binding fails, and then onStop does not try to unbind.
		serviceBound = bindService(intent, serviceConnection, Context.BIND_AUTO_CREATE)
	}

	override fun onResume() {
		super.onResume()

		// Registered in onResume and unregistered in onPause, so location broadcasts are received
		// only while the activity is in the foreground.
		localReceiver?.let {
			LocalBroadcastManager.getInstance(this).registerReceiver(it,
				IntentFilter(
					"com.garritra.broadcast"
				))
		}
	}

	override fun onPause() {
		localReceiver?.let {
			LocalBroadcastManager.getInstance(this).unregisterReceiver(it)
		}
		super.onPause()
	}

	/**
	 * Unbinds only after a successful bind, so a failed bind is never unbound.
	 */
	override fun onStop() {
		if (serviceBound) {
			unbindService(serviceConnection)
			serviceBound = false
		}
		super.onStop()
	}

	override fun onRequestPermissionsResult(
		requestCode: Int, permissions: Array<String>,
		grantResults: IntArray
	) {
		super.onRequestPermissionsResult(requestCode, permissions, grantResults)
		Logger.log("onRequestPermissionResult")
		when (requestCode) {
			permissionRequestCode -> {
				// An empty grantResults array means the permission dialog was cancelled, so
				// neither the grant nor the denial path runs.
				if (grantResults.isNotEmpty()) {
					// On a grant, updates are requested, and nothing happens if the service is not
					// yet connected. On a denial, a persistent snackbar offers the settings
					// action.
					if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
						locationService?.requestLocationUpdates()
					} else {
						val snack: Snackbar? =
							Snackbar.make(findViewById<View>(R.id.activity_addDeliveryAddressMap), R.string.permission_denied_explanation, Snackbar.LENGTH_INDEFINITE)
						snack?.setAction(R.string.location_settings, AddressMapClickListener(this, 1))
						snack?.show()
					}
				} else {
					Logger.log("User interaction was cancelled.")
				}
			}
		}
	}
}
