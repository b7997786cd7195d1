/*
 * Base for the app's screens: it wraps each context in the saved locale, reapplies the saved
 * language on create and the locale again on restart, and offers toolbar setup and lookup of views
 * by id. onCreate stores the activity reference that the inner LocationReceiver later reads to
 * send a received Location to the store list or the address map screen. Subclasses pick either
 * constructor, with or without a layout resource.
 */
package app.config

import android.app.Activity
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.location.Location
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import app.callbacks2.STCPayMapper
import app.session.LocaleManager
import com.google.firebase.iid.FirebaseInstanceId
import com.garritra.AppController
import com.garritra.R
import com.garritra.ui.delivery.addressMap.DeliveryAddAddressMapActivity
import com.garritra.ui.stores.StoresActivity
import timber.log.Timber

abstract class BaseActivity : AppCompatActivity {

    lateinit var activity: Activity

    val permissionRequestCode = 34

    @JvmField val localeManager = LocaleManager.getInstance()

    constructor() : super()
    constructor(layoutResId: Int) : super(layoutResId)

    // The view lookups by id that the screens' helpers call (Kotlin Android Extensions' cached names).
    fun findCachedView(id: Int): View? = findViewById(id)
    fun `_$_findCachedViewById`(id: Int): View? = findViewById(id)
    fun findCachedViewById(id: Int): View? = findViewById(id)


    /**
     * Swaps the action bar for toolbar, hides the built-in title in favour of the toolbarTitle
     * text view, and shows the back arrow. Passing showShareButton as true requires the layout to
     * contain sharePdfBtn.
     */
    fun setupToolbar(toolbar: Toolbar, title: String = "", showShareButton: Boolean = false) {
        setSupportActionBar(toolbar)
        supportActionBar?.setDisplayShowTitleEnabled(false)
        supportActionBar?.also {
            with(it) {
                setDisplayHomeAsUpEnabled(true)
                setDisplayShowHomeEnabled(true)
                toolbar.setNavigationIcon(R.drawable.ic_arrow_back)
                elevation = resources.getDimension(R.dimen.floating_label_top_spacing)
            }
        }
        val toolbarTitleText = findViewById<TextView>(R.id.toolbarTitle)
        // The lookup is null when the layout has no toolbarTitle, and then the title is dropped.
        toolbarTitleText?.setText(title)
        if (showShareButton) {
            val shareBtn = findViewById<ImageView>(R.id.sharePdfBtn)
            shareBtn.visibility = View.VISIBLE
        }
    }


    /**
     * Runs before onCreate, so resources resolve with the saved locale from the first lookup.
     */
    override fun attachBaseContext(newBase: Context) {
        val localeManager = LocaleManager.getInstance()
        super.attachBaseContext(localeManager.applyLocale(newBase))
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Stored here, after the base setup, for LocationReceiver; the saved language is reapplied
        // only when one exists.
        activity = this
        val lang = localeManager.getSavedLanguage()
        lang?.let {
            localeManager.setLanguage(this, it)
        }
        Timber.d("clevertapid %s", AppController.instance.cleverTapDefaultInstance.g())
        FirebaseInstanceId.getInstance().instanceId
            .f(this, STCPayMapper.instanceIdListener)
    }

    /**
     * Reapplies the locale to this activity when it comes back from the stopped state.
     */
    override fun onRestart() {
        super.onRestart()
        val localeManager = LocaleManager.getInstance()
        localeManager.applyLocale(this)
    }


    companion object {
        const val NO_FLAGS = 0
    }

    /**
     * Inner so it can read the enclosing activity's field. Intents without a Location under the
     * "com.garritra.location" extra are ignored, as are activities other than StoresActivity and
     * DeliveryAddAddressMapActivity.
     */
    inner class LocationReceiver : BroadcastReceiver() {

        override fun onReceive(context: Context, intent: Intent) {
            val location = intent.getParcelableExtra<Location>("com.garritra.location")
            location?.also {
                when (activity) {
                    is StoresActivity -> (activity as StoresActivity).updateUserLocation(location)
                    is DeliveryAddAddressMapActivity -> (activity as DeliveryAddAddressMapActivity).moveToLocation(it)
                }
            }
        }
    }
}
