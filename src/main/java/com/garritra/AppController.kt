/*
 * Sets up the application object at startup and keeps the latest banner list. onCreate runs a
 * fixed sequence: lifecycle registration before the base class, HMS Maps setup on devices that
 * have HMS but not the other services, CleverTap and notification-channel setup, global Gson and
 * locale, k3_2 settings, analytics tracking, crash-report collection, and finally
 * AdjustLifecycleCallbacks. cleverTapDefaultInstance is set only when CleverTap returns an
 * instance, so later code reads it through an isInitialized check. onBannerUnitsReceived rebuilds
 * the banners list from incoming units and hands it to bannersLiveData.
 */
package com.garritra

import android.content.Context
import android.content.SharedPreferences
import android.os.Build
import androidx.appcompat.widget.a1_2
import androidx.lifecycle.r_2
import appbase.BaseApplication
import appbase.ContextInstaller
import appcore.CoreApp
import async.CompletionSource
import app.listeners.AdjustLifecycleCallbacks
import com.clevertap.android.sdk.CleverTapAPI
import com.clevertap.android.sdk.i_2
import com.clevertap.android.sdk.j_2
import com.google.firebase.analytics.FirebaseAnalytics
import com.google.gson.Gson
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.maps.MapsInitializer
import com.onesignal.k3_2
import com.garritra.models.Banner
import config.ConfigLoader
import app.config.AppGlobals
import core.AppSettings
import crashreport.CrashReporting
import displayunits.RetryClickListener
import app.callbacks2.MultiDispatcher
import listeners.NavigationCallbacks
import logging.Logger
import app.notifications.NotificationRouter
import options.AppConfig
import reporting.CollectionArbiter
import reporting.ReportingCore
import sdk.LifecycleRegistrar
import sdk.SdkLogger
import services.ServicesAvailability
import services.ServicesVersion
import app.session.GsonProvider
import app.session.LocaleManager
import tasks.Task
import tasks.TaskExecutors
import tasks.TaskRunnable
import app.analytics2.TrackerStarter
import java.util.Objects
import java.util.concurrent.atomic.AtomicInteger

class AppController : BaseApplication(), NavigationCallbacks {
    lateinit var cleverTapDefaultInstance: CleverTapAPI
    /**
     * onBannerUnitsReceived rebuilds this list in place, and the same list object goes to
     * bannersLiveData after each add.
     */
    val banners: ArrayList<Banner> = ArrayList()
    val bannersLiveData = r_2<List<Banner>>()

    companion object {
        // This is assigned in onCreate right after super.onCreate, and reading it before then
        // throws UninitializedPropertyAccessException.
        lateinit var instance: AppController
    }

    /**
     * Turns every content of every unit into one Banner, numbering them from 1 in iteration order
     * across all units; for example, units with 2 and 1 contents give ids 1, 2 and 3. A null or
     * empty argument leaves banners and bannersLiveData as they were instead of clearing them.
     */
    override fun onBannerUnitsReceived(bannerUnits: ArrayList<RetryClickListener>?) {
        if (!bannerUnits.isNullOrEmpty()) {
            banners.clear()
            val idCounter = AtomicInteger()
            for (unit in bannerUnits) {
                for (bannerContent in unit.contents) {
                    val id: Int = idCounter.incrementAndGet()
                    val content: String? = bannerContent.text
                    val linkUrl: String =
                        bannerContent.media
                    // Only the id, text and media are carried over, and the two null slots stay
                    // empty for every banner built here.
                    val banner = Banner(id, content, null, null, linkUrl)
                    banners.add(banner)
                    // This runs once per added banner, each time with the list as it stands after
                    // that add, so three contents make three calls.
                    bannersLiveData.j(banners)
                }
            }
        }
    }
    override fun attachBaseContext(base: Context) {
        super.attachBaseContext(base)
        // This runs after the base context is attached and before onCreate, so ContextInstaller
        // gets the application with its context in place.
        ContextInstaller.install(this)
    }

@Suppress("DEPRECATION")
    override fun onCreate() {
        // Registration happens under the LifecycleRegistrar class lock and before super.onCreate,
        // so it is in place before the base class starts up.
        synchronized(LifecycleRegistrar::class.java) {
            LifecycleRegistrar.register(this, null)
        }
        super.onCreate()
        instance = this
        val context: Context = applicationContext
        context.applicationContext
        // The HMS check returns 0 on success and any other code counts as unavailable; a status of
        // 0 from ServicesAvailability likewise counts as available.
        val isHmsAvailable: Boolean = HuaweiApiAvailability.getInstance().isHuaweiMobileServicesAvailable(this) == 0
        Logger.log("isHmsAvailable: $isHmsAvailable")
        val isGmsAvailable: Boolean =
            ServicesAvailability.instance.getStatus(this, ServicesVersion.minimumVersion) == 0
        Logger.log("isGmsAvailable: $isGmsAvailable")
        // HMS Maps is initialized only when HMS is present and the other services are not. Its API
        // key comes from the "client/api_key" config entry, and a missing entry passes null.
        if (isHmsAvailable && !isGmsAvailable) {
            MapsInitializer.initialize(this)
            val config = ConfigLoader(2)
            val client = config.load(this) as AppConfig
            MapsInitializer.setApiKey(client.getString("client/api_key", null))
        }
        // Without a default instance this block is skipped and cleverTapDefaultInstance stays
        // uninitialized, so the read further down checks it first.
        val defaultInstance: CleverTapAPI? = CleverTapAPI.i(applicationContext)
        if (defaultInstance != null) {
            cleverTapDefaultInstance = defaultInstance
            CleverTapAPI.c = -1
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                val channelContext: Context = applicationContext
                val channelInstance: CleverTapAPI? = CleverTapAPI.k(channelContext)
                if (channelInstance == null) {
                    SdkLogger.log("No CleverTap Instance found in CleverTapAPI#createNotificationChannelGroup")
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        // Channel-group creation is queued on the instance's task executor instead
                        // of running here. Any throwable during setup is caught and reported
                        // through the instance, so startup carries on.
                        val task: Task = TaskExecutors.of(channelInstance.b.b).task()
                        val groupCreator = j_2(channelContext, "Channel-1", "Channel-1", channelInstance)
                        task.executor.execute(TaskRunnable(task, "creatingNotificationChannelGroup", groupCreator))
                    } catch (e: Throwable) {
                        channelInstance.h().o(channelInstance.f(), "Failure creating Notification Channel Group", e)
                    }
                }
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                val channelContext: Context = applicationContext
                val channelInstance: CleverTapAPI? = CleverTapAPI.k(channelContext)
                if (channelInstance == null) {
                    SdkLogger.log("No CleverTap Instance found in CleverTapAPI#createNotificatonChannel")
                } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
                    try {
                        val task: Task = TaskExecutors.of(channelInstance.b.b).task()
                        // The channel itself uses the same queued pattern, with the same
                        // "Channel-1" id and name as the group above.
                        val channelCreator = i_2(
                            channelContext,
                            "Channel-1",
                            "Channel-1",
                            5,
                            "Your Channel Description",
                            true,
                            channelInstance
                        )
                        task.executor.execute(TaskRunnable(task, "createNotificationChannel", channelCreator))
                    } catch (e: Throwable) {
                        channelInstance.h().o(channelInstance.f(), "Failure creating Notification Channel", e)
                    }
                }
            }
            cleverTapDefaultInstance.b.g.t(this)
        }
        a1_2.a = true
        val gson: Gson = GsonProvider.gson
        AppGlobals.app = this
        AppGlobals.gson = gson
        LocaleManager.getInstance().applyLocale(this)
        k3_2.g = 7
        k3_2.f = 1
        k3_2.C(this)
        k3_2.V("ONESIGNAL_APP_ID")
        k3_2.o = NotificationRouter(this)
        if (k3_2.p) {
            k3_2.i()
        }
        k3_2.n = MultiDispatcher.httpErrorReporterEight
        k3_2.Z(true)
        // The token is read once here and passed to TrackerStarter.start below.
        val kochavaToken: String = AppSettings.kochavaToken
        val cleverTap: CleverTapAPI? =
            if (::cleverTapDefaultInstance.isInitialized) cleverTapDefaultInstance else null
        // CoreApp is initialized before FirebaseAnalytics.getInstance is called. The whole
        // sequence holds the TrackerStarter lock, so start runs with firebaseAnalytics already
        // set.
        synchronized(TrackerStarter) {
            CoreApp.initialize(this)
            val analytics: FirebaseAnalytics = FirebaseAnalytics.getInstance(this)
            TrackerStarter.firebaseAnalytics = analytics
            if (cleverTap != null) {
                val objectId: String = cleverTap.g()
                // A null CleverTap id throws NullPointerException here and aborts onCreate;
                // otherwise the id is passed on under the "ct_objectId" key.
                Objects.requireNonNull(objectId)
                analytics.a.d(null, "ct_objectId", objectId, false)
            }
            TrackerStarter.start(this, kochavaToken)
        }
        // Turns crash report collection on and stores the setting
        val core: ReportingCore = CrashReporting.getInstance().core
        // Because enabled is the constant TRUE, each enabled != null test below takes its first
        // branch: fromManifest becomes false, resolved is TRUE, and the stored preference is true.
        val enabled: Boolean? = java.lang.Boolean.TRUE
        val arbiter: CollectionArbiter = core.arbiter
        synchronized(arbiter) {
            if (enabled != null) {
                arbiter.fromManifest = false
            }
            val resolved: Boolean? = if (enabled != null) {
                enabled
            } else {
                val app: CoreApp = arbiter.coreApp
                app.ensureActive()
                arbiter.readCollectionEnabled(app.context)
            }
            arbiter.collectionEnabled = resolved
            val editor: SharedPreferences.Editor = arbiter.preferences.edit()
            if (enabled != null) {
                editor.putBoolean("firebase_crashlytics_collection_enabled", true)
            } else {
                editor.remove("firebase_crashlytics_collection_enabled")
            }
            // commit writes the preference synchronously on this thread before the task state is
            // updated.
            editor.commit()
            // taskResolved makes sure dataCollectionTask is completed at most once. If collection
            // is off after having been resolved, a fresh CompletionSource replaces it so that
            // later waiters block again.
            synchronized(arbiter.taskLock) {
                if (arbiter.isCollectionEnabled()) {
                    if (!arbiter.taskResolved) {
                        arbiter.dataCollectionTask.complete(null)
                        arbiter.taskResolved = true
                    }
                } else if (arbiter.taskResolved) {
                    arbiter.dataCollectionTask = CompletionSource()
                    arbiter.taskResolved = false
                }
            }
        }
        // Activities start only after Application.onCreate returns, so registering at the end
        // still delivers callbacks for every activity.
        registerActivityLifecycleCallbacks(AdjustLifecycleCallbacks())
    }
}
