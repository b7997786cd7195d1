/*
 * Shows a screen from which back does not return into the app: back finishes this activity and
 * those below it in the task with the same affinity, and a click on updateNow goes to a
 * DispatchClickListener.
 */
package com.garritra.ui.unsupportedVersion

import android.os.Bundle
import app.config.BaseActivity
import app.creditcard.observers.DispatchClickListener
import com.garritra.R
import kotlinx.android.synthetic.main.activity_unsupported_version.*

class UnsupportedVersionActivity : BaseActivity(R.layout.activity_unsupported_version) {
    override fun onBackPressed() {
        finishAffinity()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        updateNow.setOnClickListener(DispatchClickListener(this))
    }


    companion object {
        const val DEFAULT_VALUE = 0
    }

}
