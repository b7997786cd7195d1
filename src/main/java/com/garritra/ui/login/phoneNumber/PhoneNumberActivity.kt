/*
 * Hosts PhoneNumberFragment in R.id.container, passing along the IS_ADD_FAVORITE flag that
 * newIntent puts in the launch intent.
 */
package com.garritra.ui.login.phoneNumber

import android.content.Context
import android.content.Intent
import android.os.Bundle
import com.garritra.R
import app.config.BaseActivity
import login.PhoneNumberFragment

class PhoneNumberActivity : BaseActivity(R.layout.activity_phone_number) {
    companion object {
        /**
         * A null isAddFavorite is stored as a null extra, which onCreate reads back as false.
         */
        fun newIntent(context: Context, isAddFavorite: Boolean?): Intent =
            Intent(context, PhoneNumberActivity::class.java)
                .putExtra("IS_ADD_FAVORITE", isAddFavorite)
    }

    var isAddFavorite = false
    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // On recreation the restored fragment is kept, so none is added and isAddFavorite stays
        // false.
        if (savedInstanceState == null) {
            isAddFavorite = intent?.getBooleanExtra("IS_ADD_FAVORITE", false) ?: false
            supportFragmentManager.beginTransaction()
                .replace(R.id.container, PhoneNumberFragment.newInstance(isAddFavorite))
                .commit()
        }
    }
}
