/*
 * Packs many small deferred actions into one Runnable type, so any of them can be handed to code
 * that expects a Runnable. The private constructor stores an integer kind next to the target. Each
 * public constructor fixes the kind by the argument's type, and run() switches on that kind, casts
 * the target back and performs the matching action. Each kind must stay paired with its target
 * type, because a mismatch would fail the cast in run().
 */
package app.dispatch

import android.os.HandlerThread
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ScrollView
import androidx.fragment.app.Fragment
import app.home.fragment.MenuFragment
import app.ui.ViewHelper
import com.garvatro.android_sdk.threeds.ThreedsWebViewClient
import com.google.android.exoplayer2.g0_2
import com.google.android.exoplayer2.source.hls.d_2
import com.google.android.exoplayer2.source.hls.f_2
import com.google.android.exoplayer2.source.smoothstreaming.SsMediaSource
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.android.material.datepicker.PdfDownloader
import com.google.android.material.tabs.TabLayout
import com.garritra.R
import com.garritra.ui.home.MainActivity
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity
import com.garritra.ui.splash.SplashActivity
import jobs.ConnectivityState
import location.LocationRequester
import location.ResultCallback
import login.PhoneNumberFragment
import player.PlayerUi
import screens.Refreshable
import shared.ChannelCallback
import shared.ChannelSession
import video.VideoSurface
import work.JobHolder

// Each constructor selects the action that run() performs on its target.
class ActionRunnable private constructor(val kind: Int, val target: Any) : Runnable {

    constructor(client: ThreedsWebViewClient) : this(0, client)

    constructor(player: g0_2) : this(1, player)

    constructor(session: ChannelSession) : this(2, session)

    constructor(request: LocationRequester.PendingRequest) : this(3, request)

    constructor(callback: ResultCallback) : this(4, callback)

    constructor(callback: f_2.b_2) : this(5, callback)

    constructor(thread: HandlerThread) : this(6, thread)

    constructor(source: SsMediaSource) : this(7, source)

    constructor(view: com.google.android.exoplayer2.ui.b_2) : this(8, view)

    constructor(surface: VideoSurface) : this(9, surface)

    constructor(listener: PlayerUi.Listener) : this(10, listener)

    constructor(state: ConnectivityState) : this(11, state)

    constructor(view: View) : this(12, view)

    constructor(activity: MainActivity) : this(13, activity)

    constructor(fragment: PhoneNumberFragment) : this(14, fragment)

    constructor(fragment: MenuFragment) : this(15, fragment)

    constructor(activity: BelnefenPhoneNumberAndAmountActivity) : this(16, activity)

    constructor(host: PdfDownloader) : this(17, host)

    constructor(activity: SplashActivity) : this(18, activity)

    /**
     * This takes any Fragment, but run() casts it to Refreshable. A fragment that does not
     * implement it throws ClassCastException.
     */
    constructor(fragment: Fragment) : this(19, fragment)

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as ThreedsWebViewClient
                ThreedsWebViewClient.b(target)
            }
            1 -> {
                val target = target as g0_2
                target.f()
            }
            // This creates an event, stores it under key 1036 and queues a ChannelCallback for the
            // same key. It then flushes and releases the dispatcher. Release comes last so the
            // queued callback is flushed first.
            2 -> {
                val target = target as ChannelSession
                val event = target.createEvent()
                val callback = ChannelCallback(event, 2)
                target.events.put(1036, event)
                val dispatcher = target.dispatcher
                dispatcher.queue(1036, callback)
                dispatcher.flush()
                target.dispatcher.release()
            }
            // done prevents double delivery. The listener is notified and the request is removed
            // from its owner's pending list only on the first run, and later runs do nothing.
            3 -> {
                val target = target as LocationRequester.PendingRequest
                if (!target.done) {
                    target.listener?.onRequestDone(target.result)
                    target.owner.pendingRequests.remove(target)
                    target.done = true
                }
            }
            4 -> {
                val target = target as ResultCallback
                target.onResult(null)
            }
            5 -> {
                val target = target as f_2.b_2
                (target as d_2).p()
            }
            // quit() stops the thread's looper and drops any messages still queued.
            6 -> {
                val target = target as HandlerThread
                target.quit()
            }
            7 -> {
                val target = target as SsMediaSource
                target.b()
            }
            8 -> {
                val target = target as com.google.android.exoplayer2.ui.b_2
                target.g(false)
            }
            // Listeners learn of the surface before the surface and texture are released. Both
            // fields are then nulled, so a second run notifies no one and releases nothing.
            9 -> {
                val target = target as VideoSurface
                val surface = target.surface
                if (surface != null) {
                    for (listener in target.listeners) {
                        listener.onSurfaceDestroyed(surface)
                    }
                }
                target.texture?.release()
                surface?.release()
                target.texture = null
                target.surface = null
            }
            10 -> {
                val target = target as PlayerUi.Listener
                PlayerUi.setControlsVisible(target.owner, false)
            }
            // The object returned by queue() stays locked through both reading the pending job and
            // finishing it. Java monitors are reentrant, so the inner lock on it does not block.
            // When no job is pending, nothing happens.
            11 -> {
                val target = target as ConnectivityState
                synchronized((target.source as JobHolder).queue()) {
                    val jobQueue = (target.source as JobHolder).queue()
                    val job = synchronized(jobQueue) {
                        jobQueue.pending
                    }
                    if (job != null) {
                        job.dispatch(target.request.id, target.payload)
                        (target.source as JobHolder).queue().finish(job)
                    }
                }
            }
            // This hides the soft keyboard for this view's window, using no extra flags.
            12 -> {
                val target = target as View
                val imm = target.context.getSystemService("input_method") as InputMethodManager
                imm.hideSoftInputFromWindow(target.windowToken, 0)
            }
            // The bottom navigation fades to alpha 0 through ViewHelper.fadeTo. Nothing happens if
            // the view is not found.
            13 -> {
                val target = target as MainActivity
                (target.findCachedViewById(R.id.navigation) as BottomNavigationView?)?.let {
                    ViewHelper.fadeTo(it, 0f, 0L, 2)
                }
            }
            // This scrolls to the bottom of the scroll view, if one is present.
            14 -> {
                val target = target as PhoneNumberFragment
                (target.findCachedView(R.id.scrollView) as ScrollView?)?.fullScroll(View.FOCUS_DOWN)
            }
            // The selected tab's position is reapplied with offset 0 to move the tab strip to it.
            // The inner lookup uses a non-null cast and relies on the outer ?. having found the
            // view.
            15 -> {
                val target = target as MenuFragment
                (target.findViewCached(R.id.categoryTabs) as TabLayout?)?.setScrollPosition(
                    (target.findViewCached(R.id.categoryTabs) as TabLayout).selectedTabPosition,
                    0f,
                    true,
                    true
                )
            }
            16 -> {
                val target = target as BelnefenPhoneNumberAndAmountActivity
                (target.findCachedViewById(R.id.scrollView) as ScrollView?)?.fullScroll(View.FOCUS_DOWN)
            }
            17 -> {
                val target = target as PdfDownloader
                // Both fields must be set before this runs; an unset one throws
                // UninitializedPropertyAccessException. The dialog is hidden before the download
                // is disposed.
                target.progressDialog.hide()
                target.disposable.dispose()
            }
            // navigateNext is skipped once animationStarted is true.
            18 -> {
                val target = target as SplashActivity
                if (!target.animationStarted) {
                    target.navigateNext()
                }
            }
            else -> {
                val target = target as Fragment
                (target as Refreshable).refresh()
            }
        }
    }
}
