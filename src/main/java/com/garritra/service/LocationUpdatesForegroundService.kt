/*
 * Runs a service that obtains device location from either the Huawei or the Google fused provider
 * and streams high-accuracy fixes into handleNewLocation. That handler stores the fix, copies it
 * to analytics, sends it as a local broadcast and refreshes the notification. Clients bind through
 * LocalBinder and call requestLocationUpdates, which also saves a preference and starts the
 * service. When the last client unbinds outside a configuration change and that preference is
 * true, the service promotes itself to foreground with an ongoing notification. Binding again
 * removes it. The notification's stop action re-enters onStartCommand with an extra that makes the
 * service stop itself.
 */
package com.garritra.service

import android.app.ActivityManager
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.app.Service
import android.content.Context
import android.content.Intent
import android.content.res.Configuration
import android.location.Location
import android.os.Binder
import android.os.Build
import android.os.Handler
import android.os.HandlerThread
import android.os.IBinder
import android.os.Looper
import android.widget.Toast

import app.analytics2.AnalyticsTracker
import app.api.LocationTaskCallback
import broadcast.LocalBroadcastManager
import compat.NotificationAction
import compat.NotificationBuilder
import app.config.AppGlobals

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.location.LocationRequest
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.location.LocationResult
import com.huawei.hms.location.LocationServices
import com.garritra.R
import com.garritra.ui.stores.StoresActivity

import location.LocationProviders

import logging.Logger

import playservices.PlayServicesAvailability
import playservices.PlayServicesVersion

import java.text.DateFormat
import java.util.Date

class LocationUpdatesForegroundService : Service() {

    /**
     * Returned to every client and gives in-process callers this instance, so they can call
     * requestLocationUpdates directly.
     */
    private val binder: IBinder = LocalBinder()
    /**
     * Set by onConfigurationChanged and cleared by onBind and onRebind. While it is true, onUnbind
     * does not start the foreground notification.
     */
    private var isChangingConfiguration = false
    private var notificationManager: NotificationManager? = null

    private val tag = "LocationUpdatesForegroundService"
    /**
     * Extra key put on the notification's service intent by buildNotification and read back in
     * onStartCommand.
     */
    private val startedFromNotificationExtra =
        "com.garritra.started_from_notification"

    /**
     * onCreate sets only one member of each Google/Huawei pair, leaving the other null, so every
     * use goes through a safe call.
     */
    private var locationRequest: LocationRequest? = null
    private var huaweiLocationRequest: com.huawei.hms.location.LocationRequest? =
        null
    private var fusedLocationClient: com.google.android.gms.location.FusedLocationProviderClient? = null
    private var huaweiFusedLocationClient: com.huawei.hms.location.FusedLocationProviderClient? =
        null
    private var locationCallback: com.google.android.gms.location.LocationCallback? = null
    private var huaweiLocationCallback: com.huawei.hms.location.LocationCallback? =
        null
    /**
     * Runs on the HandlerThread started in onCreate, and onDestroy clears its pending work.
     */
    private var handler: Handler? = null

    /**
     * Set by handleNewLocation and read by buildNotification. While it is non-null, both streaming
     * callbacks ignore new results.
     */
    @JvmField var currentLocation: Location? = null

    /**
     * The same id names the channel created in onCreate and is passed to the builder, so the
     * notification lands in that channel.
     */
    private val channelId = "channel_01"
    /**
     * Fixes are requested every 1000 ms; the fastest interval is half of that, 500 ms, so fixes
     * may arrive up to twice as often when available.
     */
    private val updateInterval = 1000L
    private val fastestUpdateInterval: Long = updateInterval / 2

    /**
     * startForeground and notify share this id, so each update replaces the one notification
     * instead of adding another.
     */
    private val notificationId = 12345678

    /**
     * Availability is checked three times with one rule: Huawei is used only when its services
     * report SUCCESS and Play services do not. In every other case the Google client is used,
     * including when both or neither are available.
     */
    override fun onCreate() {
        // Grab location directly from HMS or GMS
        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.debug("isHmsAvailable: $isHmsAvailable")

        val isGmsAvailable = PlayServicesAvailability.instance.isPlayServicesAvailable(
            this, PlayServicesVersion.versionCode
        ) == ConnectionResult.SUCCESS
        Logger.debug("isGmsAvailable: $isGmsAvailable")

        // For example, a device with both services available takes the Google branch.
        if (isHmsAvailable && !isGmsAvailable) {
            huaweiFusedLocationClient = LocationServices
                .getFusedLocationProviderClient(this)
            // Only the callback is built here; updates begin in requestLocationUpdates.
            hmsLocationCallback()
        } else {
            fusedLocationClient = LocationProviders.getFusedLocationProviderClient(this)
            gmsLocationCallback()
        }

        // Grab location directly from HMS or GMS
        val isHmsAvailable2 = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.debug("isHmsAvailable: $isHmsAvailable2")

        val isGmsAvailable2 = PlayServicesAvailability.instance.isPlayServicesAvailable(
            this, PlayServicesVersion.versionCode
        ) == ConnectionResult.SUCCESS
        Logger.debug("isGmsAvailable: $isGmsAvailable2")

        // The request object is created for whichever provider the same rule selects, matching the
        // client set above.
        if (isHmsAvailable2 && !isGmsAvailable2) {
            huaweiLocationRequest = createHuaweiLocationRequest()
        } else {
            locationRequest = createLocationRequest()
        }

        // Grab location directly from HMS or GMS
        // Grab Current Location
        val isHmsAvailable3 = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
        Logger.debug("isHmsAvailable: $isHmsAvailable3")

        val isGmsAvailable3 = PlayServicesAvailability.instance.isPlayServicesAvailable(
            this, PlayServicesVersion.versionCode
        ) == ConnectionResult.SUCCESS
        Logger.debug("isGmsAvailable: $isGmsAvailable3")

        // Asks once for the last known location and passes LocationTaskCallback 0 for the Huawei
        // client and 1 for the Google one.
        if (isHmsAvailable3 && !isGmsAvailable3) {
            // Without location permission the provider throws SecurityException; it is logged and
            // creation carries on.
            try {
                huaweiFusedLocationClient?.lastLocation?.addOnCompleteListener(
                    LocationTaskCallback(this, 0)
                )
            } catch (unlikely: SecurityException) {
                Logger.error(
                    "Lost location permission. %s", unlikely.toString()
                )
            }
        } else {
            try {
                fusedLocationClient?.lastLocation
                    ?.addOnCompleteListener(
                        LocationTaskCallback(this, 1)
                    )
            } catch (unlikely: SecurityException) {
                Logger.error(
                    "Lost location permission. %s", unlikely.toString()
                )
            }
        }

        // The thread must be started before its looper is read; getLooper returns null for a
        // thread that is not alive.
        val handlerThread = HandlerThread(tag)
        handlerThread.start()
        handler = Handler(handlerThread.looper)

        notificationManager =
            getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager
        // Notification channels exist only from API 26, so older versions skip creating one.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val name: CharSequence = getString(R.string.app_name)
            // Create the channel for the notification
            val mChannel = NotificationChannel(channelId, name, NotificationManager.IMPORTANCE_DEFAULT)
            // Set the Notification Channel for the Notification Manager.
            notificationManager?.createNotificationChannel(mChannel)
        }
    }

    /**
     * Google request for high-accuracy fixes every 1000 ms, with 500 ms as the fastest rate.
     */
    private fun createLocationRequest(): LocationRequest {
        return LocationRequest.create().apply {
            interval = updateInterval
            fastestInterval = fastestUpdateInterval
            priority = LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * Huawei request with the same intervals and priority as createLocationRequest.
     */
    private fun createHuaweiLocationRequest(): com.huawei.hms.location.LocationRequest {
        return com.huawei.hms.location.LocationRequest().apply {
            interval = updateInterval
            fastestInterval = fastestUpdateInterval
            priority = com.huawei.hms.location.LocationRequest.PRIORITY_HIGH_ACCURACY
        }
    }

    /**
     * A start from the notification's stop action carries the extra as true and stops the service.
     * START_NOT_STICKY keeps the system from recreating the service after it is killed.
     */
    override fun onStartCommand(intent: Intent?, flags: Int, startId: Int): Int {
        Logger.debug("Foreground service started")
        val startedFromNotification = intent?.getBooleanExtra(
            startedFromNotificationExtra, false
        )
        // stopSelf ends the started state; a service that still has bound clients is destroyed
        // only after they unbind.
        if (startedFromNotification!!) {
            stopSelf()
        }

        return START_NOT_STICKY
    }

    /**
     * A bound client means the app is in use, so the foreground state and its notification are
     * dropped; passing true removes the notification too.
     */
    override fun onBind(intent: Intent?): IBinder {
        Logger.debug("in onBind()")
        stopForeground(true)
        isChangingConfiguration = false
        return binder
    }

    /**
     * Reached when clients bind again after onUnbind returned true, and clears foreground state
     * just as onBind does.
     */
    override fun onRebind(intent: Intent?) {
        Logger.debug("in onRebind()")
        stopForeground(true)
        isChangingConfiguration = false
        super.onRebind(intent)
    }

    /**
     * Returning true routes later binds through onRebind. For example, if a failed request has
     * reset the preference to false, the unbind leaves the service in background.
     */
    override fun onUnbind(intent: Intent?): Boolean {
        Logger.debug("Last client unbound from service")
        if (!isChangingConfiguration && AppGlobals.instance.preferences.getBoolean("requesting_location_updates", false)) {
            Logger.debug("Starting foreground service")
            try {
                // Any exception from building the notification or going foreground is logged, and
                // the service stays in background.
                startForeground(notificationId, buildNotification())
            } catch (e: Exception) {
                Logger.debug("Notification is null")
            }
        }
        return true
    }

    /**
     * Marks the next unbind as caused by a configuration change, so onUnbind skips going
     * foreground.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        isChangingConfiguration = true
    }

    override fun onDestroy() {
        // A null token removes every pending callback and message on the handler.
        handler?.removeCallbacksAndMessages(null)
        // A destroyed service takes no more fixes: only the client onCreate chose is set.
        huaweiLocationCallback?.let { huaweiFusedLocationClient?.removeLocationUpdates(it) }
        locationCallback?.let { fusedLocationClient?.removeLocationUpdates(it) }
    }

    /**
     * Saves the preference before anything else so a later onUnbind will go foreground. It then
     * starts the service so it outlives unbinding, and subscribes the provider chosen by the same
     * availability rule.
     */
    fun requestLocationUpdates() {
        Logger.debug("Requesting location updates")
        AppGlobals.instance.preferences
            .edit().putBoolean(
                "requesting_location_updates", true
            ).apply()
        // Starting an already running service only delivers another onStartCommand, this time
        // without the stop extra.
        startService(
            Intent(
                applicationContext,
                LocationUpdatesForegroundService::class.java
            )
        )
        try {
            val isHmsAvailable = HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(this) == ConnectionResult.SUCCESS
            Logger.debug("isHmsAvailable: $isHmsAvailable")

            val isGmsAvailable = PlayServicesAvailability.instance.isPlayServicesAvailable(
                this, PlayServicesVersion.versionCode
            ) == ConnectionResult.SUCCESS
            Logger.debug("isGmsAvailable: $isGmsAvailable")

            if (isHmsAvailable && !isGmsAvailable) {
                // Results are delivered on the calling thread's looper.
                huaweiFusedLocationClient?.requestLocationUpdates(
                    huaweiLocationRequest,
                    huaweiLocationCallback,
                    Looper.myLooper()
                )
            } else {
                fusedLocationClient?.requestLocationUpdates(
                    locationRequest,
                    locationCallback,
                    Looper.myLooper()
                )
            }
        } catch (unlikely: SecurityException) {

            // On a permission failure the preference is reset so the next unbind stays in
            // background, and a short toast tells the user.
            AppGlobals.instance.preferences
                .edit().putBoolean(
                    "requesting_location_updates", false
                ).apply()
            Logger.error(
                "Lost location permission. Could not request updates. %s", unlikely.toString()
            )

            showLocationError()
        }
    }

    fun showLocationError() {
        val toastText = getString(R.string.error_get_location)
        Toast.makeText(applicationContext, toastText, Toast.LENGTH_SHORT).show()
    }

    /**
     * Builds the ongoing notification, whose text is, for example, "(12.5, 3.25)" after a fix or
     * "Unknown location" before one.
     */
    fun buildNotification(): Notification? {
        val text = if (currentLocation == null) "Unknown location" else "(" + (currentLocation?.latitude) + ", " + (currentLocation?.longitude) + ")"

        // Extra to help us figure out if we arrived in onStartCommand via the notification or not.
        val intent = Intent(this, LocationUpdatesForegroundService::class.java)
        // The extra makes onStartCommand call stopSelf when this action is tapped.
        intent.putExtra(startedFromNotificationExtra, true)

        // The PendingIntent that leads to a call to onStartCommand() in this service.
        val servicePendingIntent = PendingIntent.getService(this, 0, intent, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE)

        // The PendingIntent to launch activity.
        val activityPendingIntent = PendingIntent.getActivity(
            this, 0, Intent(this, StoresActivity::class.java), DEFAULT_FLAGS
        )
        // The channel made in onCreate carries the notification from Android 8 on.
        val builder = NotificationBuilder(this, channelId)
        val launchActivityTitle = getString(R.string.launch_activity)
        // The first action opens StoresActivity; the second, below, stops the service.
        builder.addAction(
            NotificationAction(
                R.drawable.ic_transaction_pending, launchActivityTitle, activityPendingIntent
            )
        )

        val removeLocationTitle = getString(R.string.remove_location_updates)
        builder.addAction(
            NotificationAction(
                R.drawable.ic_transaction_rejected_24, removeLocationTitle, servicePendingIntent
            )
        )
        builder.setContentText(text)
        // The title shows the time the notification is built, not the time of the fix.
        builder.setContentTitle(
            getString(
                R.string.location_updated, DateFormat.getDateTimeInstance().format(Date())
            )
        )
        // An ongoing notification cannot be swiped away.
        builder.setOngoing(true)
        builder.setSmallIcon(R.mipmap.ic_launcher)
        builder.setTicker(text)
        builder.setWhen(System.currentTimeMillis())
        return builder.build()
    }

    /**
     * Only the first fix reaches handleNewLocation, because this class never sets currentLocation
     * back to null, so later results are ignored.
     */
    private fun hmsLocationCallback() {
        huaweiLocationCallback = object : com.huawei.hms.location.LocationCallback() {
            override fun onLocationResult(locationResult: LocationResult) {
                super.onLocationResult(locationResult)
                if (currentLocation == null) {
                    val hmsLocation = locationResult.lastLocation
                    handleNewLocation(
                        this@LocationUpdatesForegroundService, hmsLocation
                    )
                }
            }
        }
    }

    private fun gmsLocationCallback() {
        // Uses the same first-fix-only rule as hmsLocationCallback, for the Google provider.
        locationCallback = object : com.google.android.gms.location.LocationCallback() {
            override fun onLocationResult(locationResult: com.google.android.gms.location.LocationResult) {
                if (currentLocation == null) {
                    val gmsLocation = locationResult.lastLocation
                    handleNewLocation(
                        this@LocationUpdatesForegroundService,
                        gmsLocation
                    )
                }
            }
        }
    }

    /**
     * Class used for the client Binder.
     */
    inner class LocalBinder : Binder() {
        /**
         * Gives the bound client this service instance; a plain Binder like this works only within
         * the same process.
         */
        val service: LocationUpdatesForegroundService get() = this@LocationUpdatesForegroundService
    }

    companion object {
        // Android 12 and later refuse a PendingIntent without a mutability flag.
        const val DEFAULT_FLAGS = PendingIntent.FLAG_IMMUTABLE

        /**
         * Stores the fix, copies it to analytics, broadcasts it locally under
         * "com.garritra.location", and refreshes the notification only while in foreground.
         */
        @JvmStatic
        fun handleNewLocation(service: LocationUpdatesForegroundService, location: Location) {
            Logger.debug(
                "New location: %s", location
            )
            // Stored before the broadcast and the notification, so buildNotification reads the new
            // coordinates.
            service.currentLocation = location
            // The coordinates are copied into fields of AnalyticsTracker.
            AnalyticsTracker.latitude = location.latitude
            AnalyticsTracker.longitude = location.longitude

            // Notify anyone listening for broadcasts about the new location.
            val intent = Intent("com.garritra.broadcast")
            // Location is Parcelable, so it travels as an extra under this key on the
            // "com.garritra.broadcast" action.
            intent.putExtra("com.garritra.location", location)
            // LocalBroadcastManager delivers only to receivers inside this app's process.
            LocalBroadcastManager.getInstance(
                service.applicationContext
            ).sendBroadcast(intent)

            // Update notification content if running as a foreground service.
            if (serviceIsRunningInForeground(service)) {
                // A failure to build or post the notification is logged, while the fix is still
                // stored and broadcast.
                try {
                    service.notificationManager?.notify(
                        service.notificationId, service.buildNotification()
                    )
                } catch (e: Exception) {
                    Logger.debug("Notification is null")
                }
            }
        }

        /**
         * Returns `true` if this is a foreground service.
         *
         * @param context The [Context].
         */
        fun serviceIsRunningInForeground(context: Context): Boolean {
            // Matches running services by this class name and reports its foreground flag;
            // Int.MAX_VALUE leaves the returned list uncapped.
            val manager = context.getSystemService(Context.ACTIVITY_SERVICE) as ActivityManager
            for (service in manager.getRunningServices(Int.MAX_VALUE)) {
                if (LocationUpdatesForegroundService::class.java.name == service.service.className) {
                    if (service.foreground) {
                        return true
                    }
                }
            }
            // False when the service is not running or is running in background.
            return false
        }
    }
}
