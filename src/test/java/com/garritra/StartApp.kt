package com.garritra

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * Not a test: the app started as a user starts it (`mvn -B -o -q test -Dtest=StartApp`). The backend stand-in runs
 * on a local port, the host creates AppController and starts the launcher intent, then starts each activity the
 * app asks for until the app waits for the user, and prints that activity with its visible texts.
 */
@RunWith(RobolectricTestRunner::class)
class StartApp : AppTestBase() {
    @Test
    fun run() {
        var intent: Intent? = app.packageManager.getLaunchIntentForPackage(app.packageName)
        var activity: Activity? = null
        while (intent != null) {
            @Suppress("UNCHECKED_CAST")
            val type = Class.forName(intent.component!!.className) as Class<Activity>
            activity = Robolectric.buildActivity(type, intent).setup().get()
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
            intent = generateSequence { shadowOf(app).nextStartedActivity }
                .lastOrNull { it.component?.packageName == app.packageName }
        }
        println("Backend: ${server.baseUrl()}\nWaiting for the user on ${activity!!.javaClass.name}:")
        texts(activity.window.decorView).forEach { println("  $it") }
    }

    private fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
