/*
 * Edits a user profile passed as the Parcelable "PROFILE" extra. The profile is put into
 * ProfileDetailsViewModel, and eight LiveData fields are watched through ProfileDetailsObserver
 * instances told apart by index 0 to 7. The gender spinner lists localized labels, email edits go
 * to EmailTextWatcher, and birthday taps open a DatePickerFragment whose choice returns through
 * onDateSelected. Saving is handled by ProfileDetailsClickListener. Analytics records a screen
 * view and an entry event.
 */
package com.garritra.ui.profileDetails

import android.os.Bundle
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.lifecycle.ViewModelProvider
import adapters.StringSpinnerAdapter
import app.analytics2.AnalyticsTracker
import app.config.BaseActivity
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import com.garritra.models.Profile
import com.garritra.widget.MaterialSpinner
import app.datepicker.DatePickerFragment
import app.profile.details.EmailTextWatcher
import app.profile.details.ProfileDetailsClickListener
import app.profile.details.ProfileDetailsObserver
import app.profile.details.ProfileDetailsViewModel
import app.ui.formatDate
import utils.hideKeyboard
import java.util.Date

class ProfileDetailsActivity : BaseActivity(R.layout.activity_profile_details),
    DatePickerFragment.DateSelectionListener {
    companion object {
        const val DEFAULT_INT = 0
    }

    lateinit var viewModel: ProfileDetailsViewModel
    lateinit var genderMap: Map<String, String>
    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    /**
     * The save view is only the anchor used to hide the soft keyboard before leaving.
     */
    override fun onBackPressed() {
        val layoutResult = findViewById<AppCompatTextView>(R.id.save)
        layoutResult.hideKeyboard()
        super.onBackPressed()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        AnalyticsTracker.trackScreenView("User details", null, null)
        viewModel = ViewModelProvider(this).get(ProfileDetailsViewModel::class.java)

        // mapOf keeps insertion order, so the spinner lists male at position 0 and female at 1.
        // Only the localized values are shown.
        genderMap = mapOf(
            "male" to getString(R.string.male),
            "female" to getString(R.string.female)
        )
        // Null when the extra is missing; null is still written to the LiveData.
        val profile = intent?.getParcelableExtra<Profile>("PROFILE")
        // Set before the observers are registered. Observer 0 still receives this value once it
        // becomes active.
        viewModel.profile.value = profile
        val toolbar = findViewById<Toolbar>(R.id.toolbar)
        setupToolbar(toolbar, getString(R.string.profile_details))

        val adapter = StringSpinnerAdapter(
            this@ProfileDetailsActivity,
            genderMap.values.toList()
        )
        findViewById<MaterialSpinner>(R.id.spinner).adapter = adapter

        findViewById<TextInputEditText>(R.id.email).addTextChangedListener(EmailTextWatcher(this))

        // If birthdayData holds no value, a tap does nothing.
        findViewById<TextInputEditText>(R.id.birthday).setOnClickListener {
            viewModel.birthdayData.value?.let {
                DatePickerFragment(it).show(supportFragmentManager, "DatePickerFragment")
            }
        }

        val instagramEditText = findViewById<TextInputEditText>(R.id.instagram)
        // An empty field becomes "@" on focus, with the cursor at 1, so typing follows the prefix.
        // Existing text is kept and the cursor moves to its end.
        instagramEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val inputText = instagramEditText.text.toString()
                if (inputText.isEmpty()) {
                    // Pre-fill the text with "@"
                    instagramEditText.setText("@")
                }
                // Move the cursor to the end
                instagramEditText.setSelection(instagramEditText.text!!.length)
            }
        }

        // Same "@" prefill and cursor rule as the Instagram field.
        val twitterEditText = findViewById<TextInputEditText>(R.id.twitter)
        twitterEditText.setOnFocusChangeListener { _, hasFocus ->
            if (hasFocus) {
                val inputText = twitterEditText.text.toString()
                if (inputText.isEmpty()) {
                    // Pre-fill the text with "@"
                    twitterEditText.setText("@")
                }
                // Move the cursor to the end
                twitterEditText.setSelection(twitterEditText.text!!.length)
            }
        }

        findViewById<AppCompatTextView>(R.id.save).setOnClickListener(ProfileDetailsClickListener(this, 1))
        viewModel.profile.observe(this, ProfileDetailsObserver(this, 0))
        viewModel.saveSuccess.observe(this, ProfileDetailsObserver(this, 1))
        viewModel.loading.observe(this, ProfileDetailsObserver(this, 2))
        viewModel.genericError.observe(this, ProfileDetailsObserver(this, 3))
        viewModel.invalidEmail.observe(this, ProfileDetailsObserver(this, 4))
        viewModel.invalidForm.observe(this, ProfileDetailsObserver(this, 5))
        viewModel.emailTaken.observe(this, ProfileDetailsObserver(this, 6))
        viewModel.authError.observe(this, ProfileDetailsObserver(this, 7))
        AnalyticsTracker.eventLogger.trackEvent(
            "Profile details entered",
            "profile_details_entered",
            "gxgrrp",
            null
        )
    }


    /**
     * Only the text field is set here, formatted by formatDate.
     */
    override fun onDateSelected(selectedDate: Date) {
        findViewById<TextInputEditText>(R.id.birthday).setText(selectedDate.formatDate())
    }

}
