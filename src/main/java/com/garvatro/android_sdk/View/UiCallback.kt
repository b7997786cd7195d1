// The app's R8 lambda group (R8 placed it in the payment SDK package). Its role follows
// the object it was built with:
//   ViewPager2             ticker consumer: moves the banner pager to the next page, wrapping round;
//   SplashActivity         splash exit listener (onSplashScreenExit): shows the splash animation and fades it in;
//   StoreDetailsActivity   loading observer: hides the branch info while the store loads.
package com.garvatro.android_sdk.View

import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.viewpager2.widget.ViewPager2
import com.garritra.R
import com.garritra.ui.splash.SplashActivity
import com.garritra.ui.stores.details.StoreDetailsActivity
import io.reactivex.functions.Consumer
import splashscreen.SplashScreenViewProvider

class UiCallback(@JvmField val target: Any) : Consumer<Any>, Observer<Any?>, splashscreen.SplashScreenListener {

    /** Ticker: next banner page. */
    override fun accept(tick: Any) {
        val pager = target as ViewPager2
        val count = pager.adapter?.itemCount ?: 0
        if (count > 0) {
            pager.currentItem = (pager.currentItem + 1) % count
        }
    }

    /** Splash exit: the splash screen view goes, the app's animation layout fades in. */
    fun onSplashScreenExit(provider: SplashScreenViewProvider) {
        val activity = target as SplashActivity
        val splashView = provider.splashScreenView
        (splashView.parent as? ViewGroup)?.removeView(splashView)
        val content = activity.findViewById<ViewGroup>(android.R.id.content)
        activity.startFadeIn(activity.inflateSplashAnimation(content))
    }

    /** Loading flag of the store details screen. */
    override fun onChanged(value: Any?) {
        val activity = target as StoreDetailsActivity
        activity.findViewById<View>(R.id.branchInfoContainer)?.visibility =
            if (value == true) View.INVISIBLE else View.VISIBLE
    }
}
