/*
 * Shows a choice between a pick-up view and a delivery view; each click goes to a
 * StoreTypeClickListener built with this activity and a type code, DEFAULT_VALUE (0) for pick-up
 * and 1 for delivery.
 */
package com.garritra.ui.stores

import android.os.Bundle
import app.config.BaseActivity
import app.session.UserManager
import com.garritra.R
import kotlinx.android.synthetic.main.activity_select_store_or_delivery.*
import listeners.StoreTypeClickListener

class SelectStoreOrDeliveryActivity : BaseActivity(R.layout.activity_select_store_or_delivery) {
    val storeRepository: UserManager = UserManager.instance

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        pickUpView.setOnClickListener(StoreTypeClickListener(this, DEFAULT_VALUE))
        deliveryView.setOnClickListener(StoreTypeClickListener(this, 1))
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
