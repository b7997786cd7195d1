/*
 * Hosts a points screen with a rewards tab and a history tab. A FragmentNavigator swaps fragments
 * into R.id.content by integer index, and onNavigate keeps the tab highlights, underlines and
 * reward radio group in step with that index. The radio buttons and the history button feed back
 * into onNavigate. The PointsViewModel is created in onCreate and must exist before getViewModel,
 * setSheetVisible or onResume use it. On every resume a logged-out user is sent to
 * PhoneNumberActivity with request code 824, and the screen finishes if the user is still logged
 * out on return.
 */
package com.garritra.ui.points

import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.config.BaseActivity
import com.garritra.R
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import app.rewards.RewardsFragment as FoodRewardsFragment
import screens.NavigationCallback
import points.FragmentNavigator
import points.LiveDataObserver
import points.PointsViewModel
import app.ui.rewards.RewardsFragment
import java.util.Locale

class PointsActivity : BaseActivity(R.layout.activity_points), NavigationCallback,
    RewardsFragment.RewardsListener,
    FoodRewardsFragment.FoodRewardsListener {

    private lateinit var viewModel: PointsViewModel

    fun getViewModel(): PointsViewModel {
        return viewModel
    }

    /**
     * Built when the activity is constructed. Its currentTab is both written by onNavigate and
     * read by getCurrentFragment.
     */
    private val fragmentNavigator = FragmentNavigator(this, R.id.content)

    fun getCurrentFragment(): Fragment? {
        // Builds the tag from the current tab, for example tab 3 looks up "TAG_FRAGMENT_3".
        // Returns null when no fragment carries that tag.
        return supportFragmentManager.findFragmentByTag("TAG_FRAGMENT_" + fragmentNavigator.currentTab)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this).get(PointsViewModel::class.java)
        intent?.getBooleanExtra("IS_BACK", false)
        findViewById<ImageView>(R.id.back).setOnClickListener { onBackPressed() }
        // A FRAGMENT_INDEX outside 2..5 only shows the info text. Without the extra, the screen
        // opens on index 5 and fetches rewards through setSheetVisible.
        if (intent.hasExtra("FRAGMENT_INDEX"))
            onNavigate(intent.getIntExtra("FRAGMENT_INDEX", 0))
        else {
            onNavigate(5)
            fragmentNavigator.currentTab = 5
            setSheetVisible(true)
        }

        // Does not navigate; it only records the flag and fetches rewards again.
        findViewById<ConstraintLayout>(R.id.rewardsBtn).setOnClickListener {
            setSheetVisible(true)
        }
        findViewById<ConstraintLayout>(R.id.historyBtn).setOnClickListener { onNavigate(3) }

        // Only the language code "ar" picks the Arabic header. Every other locale gets the English
        // one.
        val isArabic = Locale.getDefault().language.equals("ar", ignoreCase = true)
        // Load the appropriate drawable based on the language
        val imageResId = if (isArabic) R.drawable.points_header_ar else R.drawable.points_header_eng
        val imageView = findViewById<ImageView>(R.id.points_header_view)
        imageView.setImageDrawable(getDrawable(imageResId))

        // The activity is the lifecycle owner, so updates stop when it is destroyed. The two
        // LiveDataObserver instances are told apart only by 0 and 1.
        getViewModel().pointsSummary.observe(this, LiveDataObserver(this, 0))
        getViewModel().historyState.observe(this, LiveDataObserver(this, 1))
    }


    /**
     * Indexes 2 to 5 show their fragment. Any other index only shows the info text and highlights
     * the rewards tab; it neither navigates nor changes currentTab.
     */
    override fun onNavigate(index: Int, bundle: Bundle?) {
        if (index in 2..5) {
            // The fragment is swapped first, then the tab UI is updated to match.
            fragmentNavigator.navigate(index, bundle)
            when (index) {
                3 -> {
                    findViewById<ImageView>(R.id.historyImage).isSelected = true
                    findViewById<TextView>(R.id.historyTitle).isSelected = true
                    findViewById<ImageView>(R.id.rewardsImage).isSelected = false
                    findViewById<TextView>(R.id.rewardsTitle).isSelected = false
                    findViewById<View>(R.id.rewardsUnderline).visibility = View.GONE
                    findViewById<View>(R.id.historyUnderline).visibility = View.VISIBLE
                    // Updated inside each case so getCurrentFragment looks up the tag of the tab
                    // just shown.
                    fragmentNavigator.currentTab = 3
                    // The radio group chooses among the reward sub-tabs 2, 4 and 5, so it is
                    // hidden on history.
                    findViewById<RadioGroup>(R.id.rewardsBtns).visibility = View.GONE
                }

                2 -> {
                    findViewById<ImageView>(R.id.rewardsImage).isSelected = true
                    findViewById<TextView>(R.id.rewardsTitle).isSelected = true
                    findViewById<ImageView>(R.id.historyImage).isSelected = false
                    findViewById<TextView>(R.id.historyTitle).isSelected = false
                    findViewById<View>(R.id.rewardsUnderline).visibility = View.VISIBLE
                    findViewById<View>(R.id.historyUnderline).visibility = View.GONE
                    fragmentNavigator.currentTab = 2
                    findViewById<RadioGroup>(R.id.rewardsBtns).visibility = View.VISIBLE
                    // Keeps the radio selection matching index 2 when the index comes from the
                    // intent or from the history tab.
                    findViewById<RadioButton>(R.id.myRewardsRadioBtn).isChecked = true
                }

                4 -> {
                    findViewById<ImageView>(R.id.rewardsImage).isSelected = true
                    findViewById<TextView>(R.id.rewardsTitle).isSelected = true
                    findViewById<ImageView>(R.id.historyImage).isSelected = false
                    findViewById<TextView>(R.id.historyTitle).isSelected = false
                    findViewById<View>(R.id.rewardsUnderline).visibility = View.VISIBLE
                    findViewById<View>(R.id.historyUnderline).visibility = View.GONE
                    fragmentNavigator.currentTab = 4
                    findViewById<RadioGroup>(R.id.rewardsBtns).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.rewardsMerchandiseRadioBtn).isChecked = true
                }

                5 -> {
                    findViewById<ImageView>(R.id.rewardsImage).isSelected = true
                    findViewById<TextView>(R.id.rewardsTitle).isSelected = true
                    findViewById<ImageView>(R.id.historyImage).isSelected = false
                    findViewById<TextView>(R.id.historyTitle).isSelected = false
                    findViewById<View>(R.id.rewardsUnderline).visibility = View.VISIBLE
                    findViewById<View>(R.id.historyUnderline).visibility = View.GONE
                    fragmentNavigator.currentTab = 5
                    findViewById<RadioGroup>(R.id.rewardsBtns).visibility = View.VISIBLE
                    findViewById<RadioButton>(R.id.rewardsFoodRadioBtn).isChecked = true
                }

                else -> {}
            }
            // Reached for every index in 2..5, so any valid navigation hides the info text.
            findViewById<TextView>(R.id.info).visibility = View.GONE
            findViewById<FrameLayout>(R.id.content).visibility = View.VISIBLE
        } else {
            findViewById<TextView>(R.id.info).visibility = View.VISIBLE
            findViewById<FrameLayout>(R.id.content).visibility = View.GONE
            // The history image and title keep whatever selection they had; only the underlines
            // are reset.
            findViewById<ImageView>(R.id.rewardsImage).isSelected = true
            findViewById<TextView>(R.id.rewardsTitle).isSelected = true
            findViewById<View>(R.id.rewardsUnderline).visibility = View.VISIBLE
            findViewById<View>(R.id.historyUnderline).visibility = View.GONE
        }
    }

    /**
     * This navigates only when the clicked button ends up checked. My rewards, merchandise and
     * food map to indices 2, 4 and 5.
     */
    fun onRadioButtonClicked(view: View) {
        // Views that are not RadioButtons are ignored. A click on an already checked button leaves
        // it checked, so it navigates to the same index again.
        if (view is RadioButton) {
            // Is the button now checked?
            val checked = view.isChecked

            // Check which radio button was clicked
            when (view.id) {
                R.id.myRewardsRadioBtn ->
                    if (checked) {
                        onNavigate(2)
                    }

                R.id.rewardsMerchandiseRadioBtn ->
                    if (checked) {
                        onNavigate(4)
                    }

                R.id.rewardsFoodRadioBtn ->
                    if (checked) {
                        onNavigate(5)
                    }

            }
        }
    }

    /**
     * Holds the last value passed to setSheetVisible.
     */
    var isEnabled = false
    /**
     * Every call, with true or false, triggers fetchRewards.
     */
    override fun setSheetVisible(b: Boolean) {
        isEnabled = b
        getViewModel().fetchRewards()
    }
    override fun onResume() {
        super.onResume()

        // This check runs on every resume; returning from the login screen still logged out
        // closes this screen instead (onActivityResult).
        if (getViewModel().userSession.isLoggedIn().not()) {
            // Request code 824 must match the check in onActivityResult.
            startActivityForResult(
                Intent(this, PhoneNumberActivity::class.java)
                    .putExtra("IS_ADD_FAVORITE", false), 824
            )
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // The result code is not checked; only the login state after the return decides. A user
        // who logged in stays, and the next onResume check passes.
        if (requestCode == 824 && getViewModel().userSession.isLoggedIn().not()) finish()
    }
}
