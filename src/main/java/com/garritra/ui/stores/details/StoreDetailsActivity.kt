/*
 * Shows one store's details through a CheckoutViewModel. onCreate reads the store id from the
 * launching intent, sets up the toolbar and attaches observers for the store and the loading
 * state. onResume then asks the view model to load with that id, so the load runs again each time
 * the screen comes back to the foreground.
 */
package com.garritra.ui.stores.details

import android.os.Bundle
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import app.callbacks.CheckoutViewModel
import app.callbacks.StoreDetailsObserver
import app.config.BaseActivity
import app.system.FeatureFlags
import com.garritra.R
import kotlinx.android.synthetic.main.activity_store_details.*

class StoreDetailsActivity : BaseActivity(R.layout.activity_store_details) {

    lateinit var viewModel: CheckoutViewModel
    // Stays -1 when the intent lacks SELECTED_STORE_ID, and that -1 is still passed to loadOrder
    // in onResume.
    var selectedStoreId = -1

    companion object {
        const val DEFAULT_VALUE = 0
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        viewModel = ViewModelProvider(this).get(CheckoutViewModel::class.java)
        if (intent != null && intent.hasExtra("SELECTED_STORE_ID"))
            selectedStoreId = intent.getIntExtra("SELECTED_STORE_ID", -1)

        setupToolbar(toolbar as Toolbar)
        // Read once here and handed to the store observer.
        val isArabic = FeatureFlags.isLanguage("ar", true)
        viewModel.store.observe(this, StoreDetailsObserver(this, isArabic))

        viewModel.loading.observe(this, com.garvatro.android_sdk.View.UiCallback(this))
    }

    override fun onBackPressed() {
        onBackPressedDispatcher.onBackPressed()
        // finish runs after the dispatcher so the screen closes even when a registered callback
        // consumes the back press.
        finish()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        viewModel.loadOrder(selectedStoreId)
    }
}
