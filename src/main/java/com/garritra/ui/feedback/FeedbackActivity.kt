/*
 * Runs a feedback form in which the user picks a topic, an order and a store from spinners, writes
 * a message, taps complaint or suggestion and saves. Input views forward events to listener
 * objects from app.feedback that receive this activity. Every view model LiveData is routed to a
 * FeedbackObserver distinguished by an integer tag, so the view model drives the screen updates.
 * requestLocation feeds the nearby-store lookup: without fine location permission it asks the view
 * model directly, and otherwise it fetches the last known location from Huawei or Google location
 * services and hands it to a FeedbackObserver.
 */
package com.garritra.ui.feedback

import app.analytics2.AnalyticsTracker
import android.Manifest
import android.content.pm.PackageManager
import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import app.config.BaseActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.location.LocationServices
import com.garritra.R
import app.feedback.FeedbackClickListener
import app.feedback.FeedbackObserver
import app.feedback.FeedbackTextWatcher
import app.feedback.FeedbackViewModel
import app.feedback.OrdersSpinnerListener
import app.feedback.StoresSpinnerListener
import app.feedback.TopicSpinnerListener
import kotlinx.android.synthetic.main.activity_feedback.*
import logging.Logger
import adapters.StringSpinnerAdapter
import app.ui.postLayout

class FeedbackActivity : BaseActivity(R.layout.activity_feedback) {
    companion object {
        const val defaultFlags = 0
    }

    /**
     * Assigned in onCreate; reading it earlier throws UninitializedPropertyAccessException.
     */
    lateinit var topicMap: Map<String, String>

    lateinit var viewModel: FeedbackViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.trackScreenView("Feedback")

        viewModel = ViewModelProvider(this)[FeedbackViewModel::class.java]

        // mutableMapOf keeps insertion order, so the spinner shows the branch, food and delivery
        // labels at positions 0, 1 and 2, stored under the keys store, order and delivery.
        topicMap = mutableMapOf(
            Pair("store", getString(R.string.topic_branch)),
            Pair("order", getString(R.string.topic_food)),
            Pair("delivery", getString(R.string.topic_delivery))
        )

        setupToolbar(toolbar as Toolbar, getString(R.string.feedback))

        // Only the labels reach the adapter; the keys stay in topicMap.
        topic.adapter = StringSpinnerAdapter(this, topicMap.values.toList())
        topic.onItemSelectedListener = TopicSpinnerListener(this)

        orders.onItemSelectedListener = OrdersSpinnerListener(this)

        stores.onItemSelectedListener = StoresSpinnerListener(this)

        message.addTextChangedListener(FeedbackTextWatcher(this))

        // complaint, suggestion and save share FeedbackClickListener and differ only by the
        // integer tag.
        complaint.setOnClickListener(FeedbackClickListener(this, 0))
        suggestion.setOnClickListener(FeedbackClickListener(this, 1))

        save.setOnClickListener(FeedbackClickListener(this, 2))

        // Each observer is bound to this activity's lifecycle, so it receives values only while
        // the activity is started and is removed when it is destroyed.
        viewModel.feedback.observe(this, FeedbackObserver(this, 0))
        viewModel.loading.observe(this, FeedbackObserver(this, 5))
        viewModel.noInternet.observe(this, FeedbackObserver(this, 7))
        viewModel.sendError.observe(this, FeedbackObserver(this, 6))
        viewModel.storeSelected.observe(this, FeedbackObserver(this, 8))
        viewModel.deliverySelected.observe(this, FeedbackObserver(this, 9))
        viewModel.orderSelected.observe(this, FeedbackObserver(this, 10))
        viewModel.otherSelected.observe(this, FeedbackObserver(this, 11))
        viewModel.stores.observe(this, FeedbackObserver(this, 12))
        viewModel.storesError.observe(this, FeedbackObserver(this, 13))
        viewModel.orders.observe(this, FeedbackObserver(this, 1))
        viewModel.noOrders.observe(this, FeedbackObserver(this, 2))
        viewModel.ordersError.observe(this, FeedbackObserver(this, 3))
        viewModel.submitEnabled.observe(this, FeedbackObserver(this, 4))

        // Logged on every onCreate after the observers are registered, which includes recreation
        // after a configuration change.
        AnalyticsTracker.eventLogger.trackEvent("Feedback entered", "send_feedback_entered", "b8qeb5")
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onBackPressed() {
        // postLayout on the save view is called before super.onBackPressed finishes the screen.
        save.postLayout()
        super.onBackPressed()
    }

    /**
     * Uses viewModel, so it may only run after onCreate has assigned it.
     */
    fun requestLocation() {
        if (ContextCompat.checkSelfPermission(
                this,
                Manifest.permission.ACCESS_FINE_LOCATION
            ) != PackageManager.PERMISSION_GRANTED
        ) {
            // Without fine location permission, no location is requested and the view model gets
            // two empty string arguments.
            viewModel.loadNearbyStores("", "")
        } else {
            val isHmsAvailable =
                HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) ==
                        com.huawei.hms.api.ConnectionResult.SUCCESS
            // Both availability results are logged, so the chosen provider branch can be traced.
            Logger.log("isHmsAvailable: ${isHmsAvailable}")
            val isGmsAvailable =
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) ==
                        ConnectionResult.SUCCESS
            Logger.log("isGmsAvailable: ${isGmsAvailable}")
            // Huawei location is used only on devices without Google Play services
            if (isHmsAvailable && !isGmsAvailable) {
                val fusedLocationProviderClient = LocationServices.getFusedLocationProviderClient(this)
                val lastLocation = fusedLocationProviderClient.lastLocation
                // Only success is handled; if the task fails, no listener runs and nothing further
                // is requested from here.
                lastLocation.addOnSuccessListener(FeedbackObserver(this, 14))
            } else {
                // Google's fused client is used whenever Play services report success, and also
                // when neither service does. The location passed to its success listener can be
                // null when no recent fix is cached.
                com.google.android.gms.location.LocationServices.getFusedLocationProviderClient(this).lastLocation
                    .addOnSuccessListener(FeedbackObserver(this, 15))
            }
        }
    }
}
