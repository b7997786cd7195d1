package com.garritra

import android.app.Activity
import android.app.Application
import android.content.ComponentName
import android.content.Intent
import android.os.Bundle
import android.os.Looper
import androidx.test.platform.app.InstrumentationRegistry
import app.config.AppGlobals
import app.session.LocaleManager
import app.session.UserManager
import com.garritra.service.LocationUpdatesForegroundService
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import server.GarritraServer

/**
 * What the job tests share: one backend stand-in for the test process (ApiClient reads garritra.baseUrl once,
 * when it is first built), nothing saved, the location service bound as the host binds it, activities started with their
 * callers' intents, and waiting for the app's network results on the main thread.
 */
abstract class AppTestBase {
    val app: AppController get() = RuntimeEnvironment.getApplication() as AppController

    /** The activities the test left resumed: a user who leaves the app pauses them, and they stop what they started. */
    private val resumed = mutableSetOf<Activity>()

    @Before
    fun bindLocationService() {
        server
        app.registerActivityLifecycleCallbacks(object : Application.ActivityLifecycleCallbacks {
            override fun onActivityResumed(activity: Activity) { resumed += activity }
            override fun onActivityPaused(activity: Activity) { resumed -= activity }
            override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
            override fun onActivityStarted(activity: Activity) {}
            override fun onActivityStopped(activity: Activity) {}
            override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
            override fun onActivityDestroyed(activity: Activity) {}
        })
        // The app's preferences and UserManager's copy of them live as long as the test process: each test
        // starts from nothing saved, as a new install does.
        AppGlobals.preferences.edit().clear().commit()
        LocaleManager.getInstance().setLanguage(null, null)
        (UserManager::class.java.getDeclaredField("cache").apply { isAccessible = true }.get(UserManager.instance) as MutableMap<*, *>).clear()
        val service = Robolectric.buildService(LocationUpdatesForegroundService::class.java).create().get()
        shadowOf(app).setComponentNameAndServiceForBindService(
            ComponentName(app, LocationUpdatesForegroundService::class.java), service.onBind(null))
    }

    /**
     * Nothing of a test reaches the main looper after it ends: Robolectric runs whatever does while it sets up the next
     * test, before that test's application exists. So the screens left resumed are paused (the menu's tickers stop),
     * and the replies still on their way arrive. The language manager also outlives a test: the next one starts
     * without a chosen language.
     */
    @After
    fun leaveTheApp() {
        resumed.toList().forEach { InstrumentationRegistry.getInstrumentation().callActivityOnPause(it) }
        var quietSince = System.currentTimeMillis()
        waitFor {
            if (!shadowOf(Looper.getMainLooper()).isIdle) quietSince = System.currentTimeMillis()
            System.currentTimeMillis() - quietSince >= 250
        }
        LocaleManager.getInstance().setLanguage(null, null)
    }

    fun <T : Activity> start(type: Class<T>, extras: Intent.() -> Unit = {}): T =
        Robolectric.buildActivity(type, Intent(app, type).apply(extras)).setup().get()

    /** Runs the main looper until [done] holds (network replies arrive on other threads), at most 10 s. */
    fun waitFor(done: () -> Boolean) {
        val deadline = System.currentTimeMillis() + 10_000
        while (!done()) {
            check(System.currentTimeMillis() < deadline) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Runs [block] while every API call answers 500, and brings the server back after it. */
    fun <T> whileTheServerFails(block: () -> T): T {
        server.fail(500)
        try {
            return block()
        } finally {
            server.fail(0)
        }
    }

    /** The session a finished login leaves: the server's tokens in UserManager's token storage. */
    fun logIn(phone: String) = server.issueToken(phone).let { UserManager.instance.tokenStorage.saveTokens(it, it) }

    companion object {
        val server: GarritraServer by lazy {
            GarritraServer.start(0).also { System.setProperty("garritra.baseUrl", it.baseUrl()) }
        }
    }
}
