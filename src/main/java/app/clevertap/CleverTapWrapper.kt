/*
 * Bundles many unrelated roles into one class: each constructor stores a type code in `type` and
 * one backing object in `target`, and every interface or helper method casts `target` to the class
 * it expects. A method called on an instance built by a different constructor therefore fails with
 * a ClassCastException, and only `toString` looks at `type`. The companion object holds shared
 * settings that the Context constructor fills from manifest meta-data, and `getInstance` creates
 * that instance once. The `warn`, `error`, `debug` and `verbose` helpers all go through `log`.
 * `log` writes to Logcat and, for warning level and above, can also add an entry to the database
 * error log.
 */
package app.clevertap

import analytics.AnalyticsContext
import analytics.AnalyticsLogger
import analytics.AnalyticsSettings
import analytics.AnalyticsVersion
import analytics.CoreConfig
import analytics.DatabaseHelper
import analytics.LoggerConfig
import analytics.ServiceHelper
import android.content.Context
import android.content.pm.PackageManager
import android.content.res.Resources
import android.database.Cursor
import android.database.sqlite.SQLiteDatabase
import android.graphics.Bitmap
import android.graphics.drawable.BitmapDrawable
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.os.PersistableBundle
import android.text.TextUtils
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroupOverlay
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import bitmap.LazyDrawableResource
import callback.LocationCallbackHolder
import collection.SmallArrayMap
import com.google.android.datatransport.runtime.scheduling.jobscheduling.a_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2
import com.google.android.datatransport.runtime.scheduling.jobscheduling.c_2
import com.google.android.gms.common.ConnectionResult
import com.google.android.material.bottomnavigation.BottomNavigationItemView
import com.google.android.material.bottomnavigation.BottomNavigationMenuView
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.messaging.FirebaseMessaging
import com.huawei.hms.location.LocationRequest
import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest
import com.huawei.secure.android.common.util.SafeString
import com.huawei.wisesecurity.ucs.credential.outer.GrsCapability
import com.onesignal.j_2
import com.onesignal.x3_2
import com.garritra.R
import config.ConfigContentLoader
import config.ConfigSupplier
import connection.ClientConnection
import connection.ConnectionListener
import connection.DualConnection
import credential.UrlProvider
import dash.SegmentIndex
import destination.Destination
import engine.Resource
import events.ClientEventState
import eventstore.EventStore
import guard.SyncGuard
import inject.InstanceProvider
import language.LanguageSource
import listeners.CompleteListener
import listeners.SuccessListener
import location.LocationRequestHolder
import logging.HmsLog
import manifest.SegmentUri
import network.NetworkHelper
import options.Options
import prefs.LanguagePreferences
import provider.NativeNetworkProvider
import requests.RequestRegistry
import scheduling.WorkStarter
import time.TimeSource
import tracking.AnalyticsHub
import tracking.ConnectionOptions
import transcode.Transcoder
import transport.EventPriority
import transport.PayloadEncoding
import work.WorkQueue
import work.WorkQueueState

import java.lang.reflect.Field
import java.lang.reflect.InvocationTargetException
import java.util.ArrayDeque
import java.util.Arrays
import java.util.Collections
import java.util.HashMap
import java.util.HashSet
import java.util.Objects
import java.util.SortedMap
import java.util.TreeMap
import java.util.regex.Pattern

/**
 * Type codes set by the constructors: 0 manifest settings, 2 view overlay, 3 main-looper handler,
 * 4 Resources, 5 hash map, 6 provider, 7 work starter, 8 database, 9 segment URI, 10 client
 * connection, 11 dual connection, 12 analytics context, 13 config loader, 14 messaging, 15 work
 * entry, 16 reflective field, 17 sorted query map, 18 native network provider, 19 GRS capability,
 * 20 persistable bundle, 21 language preferences, 22 badge view; any other number given to the Int
 * constructor gets an ArrayDeque.
 */
open class CleverTapWrapper : Transcoder<Bitmap, BitmapDrawable>, InstanceProvider<Any>, SyncGuard.Block<Any?>,
    EventStore.Producer<Any?>, SegmentIndex, ClientEventState, ConnectionListener, ConfigSupplier<Any?>,
    SuccessListener<Any?>, CompleteListener<Any?>, LanguageSource, j_2, UrlProvider {

    // Selects which role this instance plays; set by the constructor that was used
    @JvmField
    var type = 0

    /**
     * The backing object whose class depends on the constructor used; methods cast it without
     * checking `type` first.
     */
    @JvmField
    var target: Any? = null

    /**
     * These fields are static, so every instance shares them, and each run of the Context
     * constructor rewrites most of them.
     */
    companion object {
        /**
         * Filled from meta-data only while still null, so a value assigned before the first
         * construction is kept; `token`, `region` and `intentService` follow the same rule.
         */
        @JvmField
        var accountId: String? = null

        @JvmField
        var token: String? = null

        @JvmField
        var region: String? = null

        /**
         * Like the other Boolean flags here, this is true only when the meta-data value is exactly
         * the string "1"; a missing key or any other value gives false.
         */
        @JvmField
        var useGoogleAdId = false

        @JvmField
        var disableAppLaunched = false

        @JvmField
        var notificationIcon: String? = null

        /**
         * Created lazily by `getInstance` and then reused for the life of the process.
         */
        @JvmField
        var instance: CleverTapWrapper? = null

        @JvmField
        var inAppExclude: String? = null

        @JvmField
        var sslPinning = false

        @JvmField
        var backgroundSync = false

        @JvmField
        var useCustomId = false

        /**
         * Stored with every "id:" prefix stripped, so "id:12345" becomes "12345".
         */
        @JvmField
        var senderId: String? = null

        @JvmField
        var appPackage: String? = null

        @JvmField
        var beta = false

        @JvmField
        var intentService: String? = null

        /**
         * Returns the value's `toString()`, so an integer meta-data entry of 1 comes back as "1".
         * Any Throwable, including the one from a null bundle, gives null instead of propagating.
         */
        @JvmStatic
        fun readMetaValue(bundle: Bundle?, str: String?): String? {
            return try {
                val obj = bundle!![str]
                obj?.toString()
            } catch (th: Throwable) {
                null
            }
        }

        /**
         * Locks on the class object so concurrent first calls build only one instance. The context
         * only matters on the first call; later calls return the stored instance and ignore it.
         */
        @JvmStatic
        fun getInstance(context: Context?): CleverTapWrapper {
            synchronized(CleverTapWrapper::class.java) {
                if (instance == null) {
                    instance = CleverTapWrapper(context)
                }
                return instance!!
            }
        }

        /**
         * Null maps to the empty string, which `buildLogMessage` then leaves out; every other
         * value uses its own `toString()`.
         */
        @JvmStatic
        fun valueToString(obj: Any?): String {
            if (obj == null) {
                return ""
            }
            if (obj is String) {
                return obj
            }
            if (obj is Boolean) {
                return if (obj) "true" else "false"
            }
            return if (obj is Throwable) {
                obj.toString()
            } else obj.toString()
        }

        /**
         * Joins the non-empty parts, putting ": " after the message and ", " between values.
         * ("Failed", 42, null, "x") gives "Failed: 42, x". With an empty message the first value
         * gets no prefix, so (null, 1, 2, null) gives "1, 2".
         */
        @JvmStatic
        fun buildLogMessage(str: String?, obj: Any?, obj2: Any?, obj3: Any?): String {
            val str2: String = str ?: ""
            val valueToString: String = valueToString(obj)
            val valueToString2: String = valueToString(obj2)
            val valueToString3: String = valueToString(obj3)
            val stringBuilder = StringBuilder()
            var str3 = ""
            // The separator stays empty until something has been appended, so no part ever starts
            // with a stray ": " or ", ".
            if (!TextUtils.isEmpty(str2)) {
                stringBuilder.append(str2)
                str3 = ": "
            }
            if (!TextUtils.isEmpty(valueToString)) {
                stringBuilder.append(str3).append(valueToString)
                str3 = ", "
            }
            if (!TextUtils.isEmpty(valueToString2)) {
                stringBuilder.append(str3).append(valueToString2)
                str3 = ", "
            }
            if (!TextUtils.isEmpty(valueToString3)) {
                stringBuilder.append(str3).append(valueToString3)
            }
            return stringBuilder.toString()
        }
    }

    constructor(database: SQLiteDatabase) {
        type = 8
        target = database
    }

    constructor(loader: ConfigContentLoader) {
        type = 13
        target = loader
    }

    constructor(messaging: FirebaseMessaging) {
        type = 14
        target = messaging
    }

    constructor(capability: GrsCapability) {
        type = 19
        target = capability
    }

    constructor(entry: WorkQueue.Entry) {
        type = 15
        target = entry
    }

    /**
     * Parses a query string into a TreeMap so that `toString` can rebuild it with the keys in
     * sorted order.
     */
    constructor(query: String?) {
        type = 17
        target = TreeMap<String, String>()
        // Null or empty input leaves the map empty; pieces without '=' are dropped, and a repeated
        // key keeps its last value.
        if (query != null && query.length > 0) {
            for (pair in query.split("&")) {
                // Only the first '=' splits a pair, so "k=v=w" gives the key "k" and the value
                // "v=w".
                var index = pair.indexOf("=")
                if (index != -1) {
                    val map = target as SortedMap<String, String>
                    val key = SafeString.substring(pair, 0, index)
                    // Moves past the '=' so the value starts at the next character; "a=" gives an
                    // empty value.
                    index++
                    map[key] = SafeString.substring(pair, index)
                }
            }
        }
    }

    constructor(starter: WorkStarter) {
        type = 7
        target = starter
    }

    constructor(client: ClientConnection) {
        type = 10
        target = client
    }

    /**
     * A null context fails right here with a NullPointerException whose message is "null
     * reference".
     */
    constructor(analyticsContext: AnalyticsContext?) {
        type = 12
        Objects.requireNonNull(analyticsContext, "null reference")
        target = analyticsContext
    }

    constructor(preferences: LanguagePreferences) {
        type = 21
        target = preferences
    }

    /**
     * Assumes the menu view is child 0 of the navigation view and that `index` is a valid item
     * position.
     */
    constructor(context: Context, view: BottomNavigationView, index: Int) {
        type = 22
        val menuView = view.getChildAt(0) as BottomNavigationMenuView
        val itemView = menuView.getChildAt(index) as BottomNavigationItemView
        // With attachToRoot set to true, `inflate` returns the root, so `target` holds the item
        // view with the badge layout added to it; `setBadgeCount` finds the badge text inside it.
        target = LayoutInflater.from(context).inflate(R.layout.notification_badge, itemView, true)
    }

    constructor(provider: InstanceProvider<*>) {
        type = 6
        target = provider
    }

    constructor(segmentUri: SegmentUri) {
        type = 9
        target = segmentUri
    }

    constructor(connection: DualConnection, options: ConnectionOptions?) {
        type = 11
        target = connection
    }

    /**
     * Keeps only the group's overlay; `removeOverlayView` is the method that uses it.
     */
    constructor(group: ViewGroup) {
        type = 2
        target = group.overlay
    }

    constructor(resources: Resources) {
        type = 4
        target = resources
    }

    /**
     * Each type code builds its own container; any code not listed gets an empty ArrayDeque.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            3 -> {
                val mainLooper = Looper.getMainLooper()
                val handler: Handler
                // From API 28 an asynchronous main-thread Handler is created directly. Older
                // versions reach the hidden three-argument constructor by reflection and pass true
                // for the async flag.
                if (Build.VERSION.SDK_INT >= 28) {
                    handler = Handler.createAsync(mainLooper)
                } else {
                    handler = try {
                        Handler::class.java
                            .getDeclaredConstructor(
                                Looper::class.java,
                                Handler.Callback::class.java,
                                Boolean::class.javaPrimitiveType
                            )
                            .newInstance(mainLooper, null, true)
                    } catch (e: InvocationTargetException) {
                        // Unwraps the constructor's own exception: RuntimeException and Error are
                        // rethrown as they are, and anything else is wrapped in a
                        // RuntimeException.
                        val cause = e.cause
                        if (cause is RuntimeException) {
                            throw cause
                        }
                        if (cause is Error) {
                            throw cause
                        }
                        throw RuntimeException(cause)
                    } catch (e: Exception) {
                        // Only failures to find or call the constructor fall back. Any other
                        // exception is rethrown.
                        if (e !is IllegalAccessException && e !is InstantiationException && e !is NoSuchMethodException) {
                            throw e
                        }
                        // The fallback is an ordinary Handler on the main looper, which does not
                        // have the async behavior.
                        Log.w("HandlerCompat", "Unable to invoke Handler(Looper, Callback, boolean) constructor", e)
                        Handler(mainLooper)
                    }
                }
                target = handler
            }
            5 -> target = HashMap<Any?, Any?>()
            18 -> target = NativeNetworkProvider()
            20 -> target = PersistableBundle()
            else -> target = ArrayDeque<Any?>()
        }
    }

    constructor(field: Field) {
        type = 16
        target = field
    }

    /**
     * If reading the meta-data throws, or the app has none, an empty bundle is used, so every
     * setting reads as null or false.
     */
    constructor(context: Context?) {
        type = 0
        var bundle: Bundle? = try {
            context!!.packageManager
                .getApplicationInfo(context.packageName, PackageManager.GET_META_DATA)
                .metaData
        } catch (th: Throwable) {
            null
        }
        if (bundle == null) {
            bundle = Bundle()
        }
        // The account, token, region and intent-service values are read only while null. The other
        // settings are overwritten on every construction, even when the key is missing.
        if (accountId == null) {
            accountId = readMetaValue(bundle, "CLEVERTAP_ACCOUNT_ID")
        }
        if (token == null) {
            token = readMetaValue(bundle, "CLEVERTAP_TOKEN")
        }
        if (region == null) {
            region =
                readMetaValue(bundle, "CLEVERTAP_REGION")
        }
        notificationIcon =
            readMetaValue(bundle, "CLEVERTAP_NOTIFICATION_ICON")
        useGoogleAdId =
            "1" == readMetaValue(bundle, "CLEVERTAP_USE_GOOGLE_AD_ID")
        disableAppLaunched =
            "1" == readMetaValue(bundle, "CLEVERTAP_DISABLE_APP_LAUNCHED")
        inAppExclude =
            readMetaValue(bundle, "CLEVERTAP_INAPP_EXCLUDE")
        sslPinning =
            "1" == readMetaValue(bundle, "CLEVERTAP_SSL_PINNING")
        backgroundSync =
            "1" == readMetaValue(bundle, "CLEVERTAP_BACKGROUND_SYNC")
        useCustomId =
            "1" == readMetaValue(bundle, "CLEVERTAP_USE_CUSTOM_ID")
        senderId = readMetaValue(bundle, "FCM_SENDER_ID")
        if (senderId != null) {
            senderId = senderId!!.replace("id:", "")
        }
        appPackage =
            readMetaValue(bundle, "CLEVERTAP_APP_PACKAGE")
        beta =
            "1" == readMetaValue(bundle, "CLEVERTAP_BETA")
        if (intentService == null) {
            intentService = readMetaValue(bundle, "CLEVERTAP_INTENT_SERVICE")
        }
        readMetaValue(bundle, "CLEVERTAP_XIAOMI_APP_KEY")
        readMetaValue(bundle, "CLEVERTAP_XIAOMI_APP_ID")
        // A non-empty identifier value is split on commas, so "a,b" becomes ["a", "b"]. A missing
        // or empty value selects the default identifiers.
        val str = readMetaValue(bundle, "CLEVERTAP_IDENTIFIER")
        target = if (!TextUtils.isEmpty(str)) {
            Pattern.compile(",").split(str)
        } else {
            UnavailableItemsListener.defaultIdentifiers
        }
    }

    /**
     * This accessor and the ones below all need an instance built from an AnalyticsContext.
     */
    fun getCoreConfig(): CoreConfig {
        val analyticsContext: AnalyticsContext = this.target as AnalyticsContext
        return analyticsContext.getCoreConfig()
    }

    /**
     * The helper is passed to `AnalyticsContext.checkInitialized` before it is returned.
     */
    fun getServiceHelper(): ServiceHelper {
        val analyticsContext = this.target as AnalyticsContext
        AnalyticsContext.checkInitialized(analyticsContext.serviceHelper)
        return analyticsContext.serviceHelper
    }

    fun getDatabaseHelper(): DatabaseHelper {
        val analyticsContext = this.target as AnalyticsContext
        AnalyticsContext.checkInitialized(analyticsContext.databaseHelper)
        return analyticsContext.databaseHelper
    }

    /**
     * The numeric levels match android.util.Log: 2 verbose, 3 debug, 5 warn and 6 error; only 5
     * and 6 can reach the database error log in `log`.
     */
    fun warn(str: String?, obj: Any?) {
        log(5, str, obj, null, null)
    }

    fun error(str: String?, obj: Any?, obj2: Any?) {
        log(6, str, obj, obj2, null)
    }

    fun error(str: String?, obj: Any?) {
        log(6, str, obj, null, null)
    }

    fun verbose(str: String?) {
        log(2, str, null, null, null)
    }

    fun warn(str: String?) {
        log(5, str, null, null, null)
    }

    /**
     * Finishes the wrapped work entry whenever the task completes; the task's result is not
     * examined.
     */
    override fun onComplete(task: com.google.android.gms.tasks.c_2<Any?>?) {
        val entry = target as WorkQueue.Entry
        val pending = WorkQueueState.pending
        entry.finish()
    }

    fun error(str: String?) {
        log(
            6,
            str,
            null,
            null,
            null
        )
    }

    /**
     * Takes the connection's lock so this update cannot interleave with `onConnected` or
     * `onConnectionSuspended`. The failure is stored as the first result, and `finishConnecting`
     * handles it. The finally block always releases the lock.
     */
    override fun onConnectionFailed(result: ConnectionResult) {
        (target as DualConnection).lock.lock()
        try {
            val connection = target as DualConnection
            connection.firstResult = result
            DualConnection.finishConnecting(connection)
        } finally {
            (target as DualConnection).lock.unlock()
        }
    }

    override fun produce(): Any? {
        val database = target as SQLiteDatabase
        val encoding: PayloadEncoding = EventStore.DEFAULT_ENCODING
        database.beginTransaction()
        return null
    }

    /**
     * Reads key/value rows from the loader's content URI. A null cursor or zero rows gives an
     * empty map, and the cursor is closed in the finally block even if reading throws.
     */
    override fun load(): Any? {
        val loader = target as ConfigContentLoader
        val cursor: Cursor? = loader.contentResolver.query(loader.uri, ConfigContentLoader.PROJECTION, null, null, null)
        if (cursor == null) {
            return Collections.emptyMap<Any?, Any?>()
        }
        val map: MutableMap<String?, String?>
        try {
            val count = cursor.count
            if (count == 0) {
                return Collections.emptyMap<Any?, Any?>()
            }
            // Small result sets use the compact map
            map = if (count <= 256) {
                SmallArrayMap(count)
            } else {
                // Sizing the HashMap to the row count with load factor 1.0 lets it hold every row
                // without resizing.
                HashMap(count, 1.0f)
            }
            while (cursor.moveToNext()) {
                // Column 0 is the key and column 1 is the value; a duplicate key keeps the value
                // from the later row.
                map[cursor.getString(0)] = cursor.getString(1)
            }
        } finally {
            cursor.close()
        }
        return map
    }

    /**
     * Uses the native network provider. A holder without an updates request is logged and returns
     * without being registered.
     */
    fun requestLocation(holder: LocationRequestHolder) {
        if (holder.updatesRequest == null) {
            HmsLog.info("NLPProvider", "locationRequest is invalid")
            return
        }
        HmsLog.info(
            "NLPProvider",
            "requestLocation, LocationRequest is " + holder.updatesRequest.locationRequest.toString()
        )
        val nativeProvider = target as NativeNetworkProvider
        val updatesRequest: RequestLocationUpdatesRequest? = holder.updatesRequest
        val callback: LocationCallbackHolder? = holder.callback
        synchronized(nativeProvider) {
            // The error message starts as "illegal argument" and is cleared only when the request,
            // the callback and the inner location request are all present.
            var errorMessage: String? = "requestLocationFromNative, illegal argument"
            if (updatesRequest != null && callback != null) {
                val locationRequest: LocationRequest? = updatesRequest.locationRequest
                if (locationRequest != null) {
                    errorMessage = null
                    val priority = locationRequest.priority
                    // Only the priorities 100, 102, 104 and 300 choose "network". Any other
                    // priority leaves the provider name empty, so nothing is requested and no
                    // error is logged.
                    val providerName = if (priority != 100 && priority != 102 && priority != 104 && priority != 300) {
                        ""
                    } else {
                        "network"
                    }
                    if (!TextUtils.isEmpty(providerName)) {
                        val interval = Math.min(locationRequest.interval, Long.MAX_VALUE)
                        val displacement = Math.min(locationRequest.smallestDisplacement, Float.MAX_VALUE)
                        // Preset to the ClassNotFoundException message so that the empty catch for
                        // that exception still leads to the fallback.
                        var nativeError: String? = "requestLocationByNative ClassNotFoundException"
                        try {
                            nativeProvider.requestByNative(callback, locationRequest, providerName, interval, displacement)
                            nativeError = null
                        } catch (e: ClassNotFoundException) {
                        } catch (e: IllegalAccessException) {
                            nativeError = "requestLocationByNative IllegalAccessException"
                        } catch (e: InstantiationException) {
                            nativeError = "requestLocationByNative InstantiationException"
                        } catch (e: NoSuchMethodException) {
                            nativeError = "requestLocationByNative NoSuchMethodException"
                        } catch (e: InvocationTargetException) {
                            nativeError = "requestLocationByNative InvocationTargetException"
                        } catch (e: SecurityException) {
                            // SecurityException and other unexpected exceptions clear the fallback
                            // and only log an error, unlike the reflective failures above, which
                            // retry through the framework.
                            nativeError = null
                            errorMessage = "requestLocationByNative SecurityException"
                        } catch (e: Exception) {
                            nativeError = null
                            errorMessage = "requestLocationByNative other exception"
                        }
                        // Native request failed by reflection; fall back to the framework provider
                        if (nativeError != null) {
                            // Each reflective failure (missing class, access, instantiation,
                            // missing method or invocation) is logged and then retried through the
                            // framework provider with the same arguments.
                            HmsLog.error("NativeNetworkProvider", nativeError)
                            nativeProvider.requestByFramework(providerName, interval, displacement, callback)
                        }
                    }
                }
            }
            if (errorMessage != null) {
                HmsLog.error("NativeNetworkProvider", errorMessage)
            }
        }
        // The request is registered even when no provider was started or an error was logged; only
        // the early return at the top skips this step.
        RequestRegistry.getInstance().add(holder.updatesRequest)
    }

    /**
     * Schedules each destination loaded from the event store, passing 1 to the scheduler for each;
     * an empty store schedules nothing.
     */
    override fun execute(): Any? {
        val starter = this.target as WorkStarter
        for (destination: Destination in starter.eventStore.loadContexts()) {
            starter.workScheduler.schedule(destination, 1)
        }
        return null
    }

    /**
     * Wraps the decoded bitmap in a lazily built BitmapDrawable that uses the stored Resources.
     */
    override fun transcode(resource: Resource<Bitmap>, options: Options): Resource<BitmapDrawable>? {
        return LazyDrawableResource.obtain(target as Resources, resource)
    }

    /**
     * Builds one scheduling config for each event priority and combines it with the clock taken
     * from the stored provider.
     */
    override fun get(): Any {
        val clock = (target as InstanceProvider<*>).get() as TimeSource
        val configs = HashMap<EventPriority, c_2.a_2>()
        val defaultPriority = EventPriority.DEFAULT
        val defaultBuilder = c_2.a_2.a()
        // DEFAULT gets 30000 and 86400000, HIGHEST gets 1000 and 86400000, and VERY_LOW gets
        // 86400000 for both values.
        defaultBuilder.b(30000L)
        defaultBuilder.c(86400000L)
        configs[defaultPriority] = defaultBuilder.a()
        val highestPriority = EventPriority.HIGHEST
        val highestBuilder = c_2.a_2.a()
        highestBuilder.b(1000L)
        highestBuilder.c(86400000L)
        configs[highestPriority] = highestBuilder.a()
        val veryLowPriority = EventPriority.VERY_LOW
        val veryLowBuilder = c_2.a_2.a()
        veryLowBuilder.b(86400000L)
        veryLowBuilder.c(86400000L)
        // Only VERY_LOW carries the unmetered-network and device-idle flags, stored as an
        // unmodifiable set.
        val flags = arrayOf(c_2.b_2.NETWORK_UNMETERED, c_2.b_2.DEVICE_IDLE)
        val flagSet = Collections.unmodifiableSet(HashSet(Arrays.asList(*flags)))
        val builderImpl = veryLowBuilder as b_2.b_3
        Objects.requireNonNull(flagSet, "Null flags")
        builderImpl.c = flagSet
        configs[veryLowPriority] = builderImpl.a()
        Objects.requireNonNull(clock, "missing required property: clock")
        // Exactly three priorities are configured, so this throws whenever EventPriority declares
        // more than three values.
        if (configs.keys.size < EventPriority.values().size) {
            throw IllegalStateException("Not all priorities have been configured")
        }
        HashMap<Any?, Any?>()
        return a_2(clock, configs)
    }

    /**
     * Runs under the connection lock, like the other connection callbacks.
     */
    override fun onConnectionSuspended(cause: Int, flag: Boolean) {
        (target as DualConnection).lock.lock()
        try {
            val connection = target as DualConnection
            // For the first suspension, when a second result exists and its `e()` returns true,
            // the connection is marked suspended and only the cause is forwarded to the client.
            if (!connection.suspended && connection.secondResult != null && connection.secondResult.e()) {
                connection.suspended = true
                connection.client.onConnectionSuspended(cause)
                return
            }
            // Otherwise the flag is cleared, the listener receives both arguments, and both stored
            // results are reset.
            connection.suspended = false
            connection.listener.onConnectionSuspended(cause, flag)
            connection.secondResult = null
            connection.firstResult = null
        } finally {
            (target as DualConnection).lock.unlock()
        }
    }

    fun getContext(): Context {
        return (target as AnalyticsContext).context
    }

    override fun isConnected(): Boolean {
        val client = this.target as ClientConnection
        return client.isReady()
    }

    /**
     * The first hint received is stored as it is; later non-null bundles are merged into it with
     * `putAll`, and a null bundle changes nothing.
     */
    override fun onConnected(bundle: Bundle?) {
        (target as DualConnection).lock.lock()
        try {
            val connection = target as DualConnection
            val hint = connection.connectionHint
            if (hint == null) {
                connection.connectionHint = bundle
            } else if (bundle != null) {
                hint.putAll(bundle)
            }
            (target as DualConnection).firstResult = ConnectionResult.e
            // Called after the first result is set, so `finishConnecting` sees this success in the
            // same way as a failure stored by `onConnectionFailed`.
            DualConnection.finishConnecting(target as DualConnection)
        } finally {
            (target as DualConnection).lock.unlock()
        }
    }

    fun removeOverlayView(view: View) {
        (target as ViewGroupOverlay).remove(view)
    }

    /**
     * Synchronized on this instance, so a clear cannot run at the same time as another
     * synchronized call on the same wrapper.
     */
    @Synchronized
    fun clearDisplayUnits() {
        (target as HashMap<*, *>).clear()
        DebugLogger.verbose("DisplayUnit : ", "Cleared Display Units Cache")
    }

    /**
     * Acts only when the messaging check `g.b()` passes and the subscriber's `i.a()` is non-null.
     */
    override fun onSuccess(result: Any?) {
        val messaging = target as FirebaseMessaging
        val subscriber = result as com.google.firebase.messaging.e_2
        if (messaging.g.b() && subscriber.i.a() != null) {
            // Reads `h` under the subscriber's own monitor; `g(0L)` is called only when that flag
            // is false.
            val syncing = synchronized(subscriber) {
                subscriber.h
            }
            if (!syncing) {
                subscriber.g(0L)
            }
        }
    }

    /**
     * Counts of zero or below hide the badge with INVISIBLE, which keeps its space in the layout.
     */
    fun setBadgeCount(count: Int) {
        if (count <= 0) {
            val view: View = (target as View).findViewById<TextView>(R.id.notificationsBadge)
            view.visibility = View.INVISIBLE
            return
        }
        (target as View).findViewById<TextView>(R.id.notificationsBadge).text =
            if (count > 99) "99+" else count.toString()
        // The pop-in animation runs only when the badge is not already visible, so updating a
        // badge that is already shown just changes its text. A count of 100 displays as "99+".
        if ((target as View).findViewById<TextView>(R.id.notificationsBadge).visibility != View.VISIBLE) {
            val view = (target as View).findViewById<TextView>(R.id.notificationsBadge)
            // Starts at 0.2 scale and alpha and grows to full size over 300 ms with deceleration.
            view.scaleX = 0.2f
            view.scaleY = 0.2f
            view.alpha = 0.2f
            view.animate().alpha(1.0f).scaleX(1.0f).scaleY(1.0f).setDuration(300L)
                .setInterpolator(DecelerateInterpolator())
            view.visibility = View.VISIBLE
        }
    }

    override fun putString(key: String?, value: String?) {
        (target as PersistableBundle).putString(key, value)
    }

    /**
     * The value is unboxed with `!!`, so a null value throws instead of being stored.
     */
    override fun q(key: String?, value: Long?) {
        (target as PersistableBundle).putLong(key, value!!)
    }

    /**
     * When the context has a logger, the message goes to Logcat if the tag allows it, and levels 5
     * and above are also formatted into the database error log. Without a logger, the message only
     * goes to Logcat.
     */
    fun log(level: Int, str: String?, obj: Any?, obj2: Any?, obj3: Any?) {
        val analyticsContext: AnalyticsContext? = this.target as AnalyticsContext?
        var databaseHelper: DatabaseHelper? = null
        val logger: CleverTapWrapper? = analyticsContext?.logger
        if (logger != null) {
            val tag = AnalyticsSettings.logTag.value as String
            if (Log.isLoggable(tag, level)) {
                Log.println(level, tag, buildLogMessage(str, obj, obj2, obj3))
            }
            if (level >= 5) {
                synchronized(logger) {
                    Objects.requireNonNull(str, "null reference")
                    // The level is clamped into 0..8 to index the character table; level 6 picks
                    // index 6, and level 12 is capped at 8.
                    var i = level
                    if (i < 0) {
                        i = 0
                    }
                    val index = if (i >= 9) 8 else i
                    // 67 is 'C', 99 is 'c'
                    val mode = if (logger.getLogger().isLocal()) 67 else 99
                    val levelChar: Char = "01VDIWEA?"[index]
                    val version: String? = AnalyticsVersion.NAME
                    val message = buildLogMessage(
                        str,
                        AnalyticsLogger.formatValue(obj),
                        AnalyticsLogger.formatValue(obj2),
                        AnalyticsLogger.formatValue(obj3)
                    )
                    // Pre-sizes the builder for the version, the four fixed characters and the
                    // message.
                    val capacity = "$version".length + 4 + message.length
                    // The entry is "3", then the level character, then the mode character, then
                    // the version, a colon and the formatted message.
                    var entry = StringBuilder(capacity).append("3").append(levelChar).append(mode.toChar())
                        .append(version).append(":").append(message).toString()
                    // Entries longer than 1024 characters are cut to their first 1024.
                    if (entry.length > 1024) {
                        entry = entry.substring(0, 1024)
                    }
                    val loggerContext: AnalyticsContext = logger.target as AnalyticsContext
                    val service = loggerContext.databaseHelper
                    // The entry is stored only when the logger's database helper exists and is
                    // initialized; otherwise it is dropped without any error.
                    if (service != null && service.isInitialized()) {
                        databaseHelper = loggerContext.databaseHelper
                    }
                    if (databaseHelper != null) {
                        databaseHelper!!.errorLog.put(entry)
                    }
                    logger as AnalyticsLogger
                }
            }
            return
        }
        val tag = AnalyticsSettings.logTag.value as String
        if (Log.isLoggable(tag, level)) {
            Log.println(level, tag, buildLogMessage(str, obj, obj2, obj3))
        }
    }

    fun verbose(str: String?, obj: Any?) {
        log(2, str, obj, null, null)
    }

    fun debug(str: String?, obj: Any?) {
        log(3, str, obj, null, null)
    }

    /**
     * Only the query-map role overrides the text. All other roles fall back to the default object
     * string.
     */
    override fun toString(): String {
        when (this.type) {
            // Rebuilds the query in sorted key order, so input "b=2&a=1" prints as "a=1&b=2".
            17 -> {
                val sb = StringBuilder(128)
                val map: SortedMap<String, String> = this.target as SortedMap<String, String>
                val it = map.keys.iterator()
                while (it.hasNext()) {
                    if (sb.length > 0) {
                        sb.append("&")
                    }
                    val str = it.next()
                    val str2 = map.get(str)
                    sb.append(str)
                    sb.append("=")
                    sb.append(str2)
                }
                return sb.toString()
            }
            else -> {
                return super.toString()
            }
        }
    }

    /**
     * Ignores the segment number and always returns the single stored URI.
     */
    override fun getSegmentUrl(segmentNum: Long): SegmentUri {
        return target as SegmentUri
    }

    /**
     * Returns the stored OS language preference, or "en" when none is stored.
     */
    override fun getLanguage(): String? {
        return x3_2.f(x3_2.a, "PREFS_OS_LANGUAGE", "en")
    }

    fun warn(str: String?, obj: Any?, obj2: Any?) {
        log(5, str, obj, obj2, null)
    }

    fun getNetworkHelper(): NetworkHelper {
        return (target as AnalyticsContext).networkHelper
    }

    fun getAnalyticsLogger(): AnalyticsLogger {
        return (target as AnalyticsContext).getAnalyticsLogger()
    }

    fun getLogger(): LoggerConfig {
        return (target as AnalyticsContext).loggerConfig
    }

    fun getAnalyticsHub(): AnalyticsHub {
        return (target as AnalyticsContext).getAnalyticsHub()
    }

    /**
     * Together with the methods below, this describes a single segment numbered 0 that starts at
     * time 0 and spans the whole period.
     */
    override fun getFirstAvailableSegmentNum(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 0L
    }

    override fun isExplicit(): Boolean {
        return true
    }

    override fun getFirstSegmentNum(): Long {
        return 0L
    }

    override fun getSegmentCount(periodDurationUs: Long): Long {
        return 1L
    }

    override fun getAvailableSegmentCount(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        return 1L
    }

    override fun getConnectionHint(): Bundle? {
        return null
    }

    /**
     * Builds the credential URL from the ROOT address, adding "/" before the path.
     */
    override fun getCredentialUrl(): String {
        return "${(target as GrsCapability).synGetGrsUrl("com.huawei.tsms", "ROOT")}/tsms/v2/credentials"
    }

    /**
     * Unlike the credential URL, no "/" is added between the CDN address and "tsms/", so the
     * address must already end with one.
     */
    override fun getCdnUrl(path: String?, file: String?): String {
        return "${(target as GrsCapability).synGetGrsUrl("com.huawei.tsms", "CDN")}tsms/$path/$file"
    }

    override fun getTimeUs(segmentNum: Long): Long {
        return 0L
    }

    /**
     * With one segment, its duration equals the whole period duration.
     */
    override fun getDurationUs(segmentNum: Long, periodDurationUs: Long): Long {
        return periodDurationUs
    }

    override fun getSegmentNum(timeUs: Long, periodDurationUs: Long): Long {
        return 0L
    }

    override fun getNextSegmentAvailableTimeUs(periodDurationUs: Long, nowUnixTimeUs: Long): Long {
        // Unset time value
        return -9223372036854775807L
    }
}
