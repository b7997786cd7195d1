/*
 * Shows the launch splash, then sends the user to the first screen based on saved language, login
 * and store state. On Android 12 and later it uses the platform splashScreen. There it holds
 * drawing until the activity is a UI context, installs SplashExitListener, and posts
 * ActionRunnable after SPLASH_DELAY. Older versions hand off to a delegate object instead.
 * inflateSplashAnimation and startFadeIn build a fade-in whose end calls navigateNext. That picks
 * one destination and finishes the splash, so Back does not return to it.
 */
package com.garritra.ui.splash

import android.animation.Animator
import android.animation.ObjectAnimator
import android.content.Intent
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.ImageView

import app.config.BaseActivity
import app.dispatch.ActionRunnable
import app.session.UserManager
import splash.SplashExitListener

import com.garritra.R
import com.garritra.ui.home.MainActivity
import com.garritra.ui.language.SelectLanguageActivity
import com.garritra.ui.stores.SelectStoreOrDeliveryActivity
import com.garritra.ui.stores.StoresActivity

class SplashActivity : BaseActivity() {
  companion object {
    /**
     * Fade lasts 2000 ms; the posted runnable fires 3000 ms after onCreate.
     */
    const val ANIMATION_DURATION: Long = 2000
    const val SPLASH_DELAY: Long = 3000
  }

  private val stateController = UserManager.instance
  /**
   * Set to true as soon as the fade animator is built; this class never resets it.
   */
  var animationStarted: Boolean = false
  private lateinit var contentView: View

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)

    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {

      // splashScreen exists only from API 31, hence the version check.
      val newSplashScreenAPI = splashScreen
      contentView = findViewById(android.R.id.content)

      contentView.viewTreeObserver.addOnPreDrawListener(
              object : ViewTreeObserver.OnPreDrawListener {
                // Returning false cancels this frame's draw; the listener removes itself on the
                // first true so the check stops running.
                override fun onPreDraw(): Boolean {
                  // Drawing waits until the activity is a UI context.
                  return if (isUiContext) {
                    contentView.viewTreeObserver.removeOnPreDrawListener(this)
                    true
                  } else {
                    false
                  }
                }
              }
      )

      newSplashScreenAPI.setOnExitAnimationListener(SplashExitListener(this))
      // Posted on the main looper so the runnable runs on the UI thread.
      Handler(Looper.getMainLooper()).postDelayed(ActionRunnable(this), SPLASH_DELAY)
    } else {
      val splashScreenDelegate: j0.b_2 =
              when {
                Build.VERSION.SDK_INT >= Build.VERSION_CODES.S -> j0.d_2(this)

                Build.VERSION.SDK_INT == Build.VERSION_CODES.R &&
                        Build.VERSION.PREVIEW_SDK_INT > 0 -> j0.d_2(this)

                else -> j0.c_2(this)
              }

      splashScreenDelegate.b()

      splashScreenDelegate.c(com.garvatro.android_sdk.View.UiCallback(this))
    }
  }

  /**
   * Inflate view for splash animation activity
   *
   * @param content host parent view
   * @return the shown splash background image
   */
  fun inflateSplashAnimation(content: ViewGroup): View {
    // Inflated with a null root, so the layout's root layout_* attributes are not applied when it
    // is added to content.
    val animationLayout = layoutInflater.inflate(R.layout.activity_splash_animation, null, false)
    content.addView(animationLayout)
    return animationLayout.findViewById<ImageView>(R.id.splashBg).apply {
      visibility = View.VISIBLE
    }
  }

  /**
   * Starts animation fade in
   *
   * @param content view that will be animated
   */
  fun startFadeIn(content: View) {
    // Animates the view's transitionAlpha from 0 to 1 over ANIMATION_DURATION.
    ObjectAnimator.ofFloat(content, "transitionAlpha", 0F, 1F)
            .apply {
              animationStarted = true
              duration = ANIMATION_DURATION
              addListener(
                      object : Animator.AnimatorListener {
                        override fun onAnimationStart(animation: Animator) {}

                        override fun onAnimationRepeat(animation: Animator) {}

                        override fun onAnimationEnd(animation: Animator) {
                          // Navigation happens only on normal end; a cancelled fade leaves the
                          // splash on screen.
                          navigateNext()
                        }

                        override fun onAnimationCancel(animation: Animator) {}
                      }
              )
              start()
            }
  }

  /** Used to navigate to next destination after splash */
  fun navigateNext() {
    // Checks run in order and the first match wins: with a language set and isLocalLogIn at -1,
    // the store-or-delivery screen opens even if a branch is saved.
    when {
      LocaleManager.isLanguageSet() == null -> {
        startActivity(Intent(this, SelectLanguageActivity::class.java).putExtra("IS_BACK", false))
        finish()
      }
      stateController.isLocalLogIn == null || stateController.isLocalLogIn == -1 -> {
        startActivity(Intent(this, SelectStoreOrDeliveryActivity::class.java))
        finish()
      }
      // The store list opens only when both the branch id and the selected-before flag are null;
      // either one present leads to MainActivity.
      stateController.getBranchId() == null && stateController.getHasSelectedStoreBefore() == null -> {
        startActivity(Intent(this, StoresActivity::class.java))
        finish()
      }
      else -> {
        startActivity(Intent(this, MainActivity::class.java))
        finish()
      }
    }
  }
}
