/*
 * Lets the user pick a language on a screen whose back button shows only when it is opened with
 * IS_BACK true. The three buttons get LanguageClickListener instances keyed 0, 1 and 2.
 * trackLanguageSelection logs the choice to analytics, and navigateAfterSelection clears the task
 * and routes on by the session's saved order mode, store and address.
 */
package com.garritra.ui.language

import app.session.UserManager
import app.analytics2.AnalyticsTracker
import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import app.config.BaseActivity
import com.garritra.R
import com.garritra.ui.home.MainActivity
import com.garritra.ui.stores.SelectStoreOrDeliveryActivity
import com.garritra.ui.stores.StoresActivity
import kotlinx.android.synthetic.main.activity_select_language.*
import app.language.LanguageClickListener
import androidx.core.os.bundleOf

class SelectLanguageActivity : BaseActivity(R.layout.activity_select_language) {

    var isBack = false
    val session = UserManager.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.trackScreen("Select Language")

        // A missing intent and a missing extra both give false, which hides the back button.
        isBack = intent?.getBooleanExtra("IS_BACK", false) ?: false

        if (isBack)
            back.visibility = View.VISIBLE
        else
            back.visibility = View.GONE

        back.setOnClickListener(LanguageClickListener(this, 0))
        arBtn.setOnClickListener(LanguageClickListener(this, 1))
        enBtn.setOnClickListener(LanguageClickListener(this, 2))

        server_spinner.visibility = View.GONE
    }

    /**
     * The selection and user property are always logged. The change event is logged whenever a
     * saved language exists, even when it equals langCode.
     */
    fun trackLanguageSelection(langCode: String) {
        AnalyticsTracker.eventLogger.trackEvent("Language selected", "language_selected", "dnwy8j", bundleOf("language" to langCode))
        AnalyticsTracker.eventLogger.setUserProperties(bundleOf("language" to langCode))
        val selected = localeManager.getSavedLanguage()

        selected?.let {
            AnalyticsTracker.eventLogger.trackEvent(
                    "Language changed",
                    "language_changed",
                    "4sv8rj",
                    bundleOf("old_language" to it, "new_language" to langCode)
            )
        }
    }

    /**
     * finishAffinity runs first, so the activity started next no longer has this task's earlier
     * activities behind it. The checks run in order: a null or -1 mode goes to
     * SelectStoreOrDeliveryActivity. For example, mode 2 with neither a store nor an address goes
     * to StoresActivity, and anything else opens MainActivity at tab index 3.
     */
    fun navigateAfterSelection() {
        finishAffinity()
        when {
            session.orderMode() == null -> startActivity(Intent(this, SelectStoreOrDeliveryActivity::class.java))
            session.orderMode() == -1 -> startActivity(Intent(this, SelectStoreOrDeliveryActivity::class.java))
            session.selectedStore() == null && session.selectedAddress() == null -> startActivity(Intent(this, StoresActivity::class.java).putExtra("IS_BACK", false))
            else -> startActivity(Intent(this, MainActivity::class.java).putExtra("FRAGMENT_INDEX", 3))
        }
    }

    companion object LanguageIntentFactory {
        /**
         * Exposes the companion itself as a static field for Java callers.
         */
        @JvmField val INTENT_FACTORY = this

        /**
         * A null isBack is stored as a null extra, which onCreate's getBooleanExtra reads as
         * false.
         */
        fun createIntent(context: Context, isBack: Boolean?): Intent = Intent(context, SelectLanguageActivity::class.java).putExtra("IS_BACK", isBack)
    }
}
