/*
 * Shows the profile screen in either a logged-in or a logged-out state. onViewCreated obtains
 * ProfileViewModel, runs updateContent once, attaches click listeners to the menu rows and
 * registers ProfileObserver instances, tagged 0 to 5, on six view-model holders. updateContent
 * either starts a profile request through the view model's interactor and shows the logout row, or
 * resets the screen to a sign-in prompt when logged out. The listed activity results and refresh
 * lead back to updateContent, while hide/show changes drive the profile-entered analytics event.
 */
package app.profile

import android.app.Activity
import android.content.Intent
import android.content.res.ColorStateList
import android.os.Bundle
import android.view.View
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.Group
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import app.analytics2.AnalyticsTracker
import c0.a_2
import com.garritra.R
import com.garritra.ui.home.MainActivity
import app.listeners.DialogHelper
import screens.Refreshable
import app.session.UserManager
import app.system.FeatureFlags

class ProfileFragment : Fragment(R.layout.fragment_profile), Refreshable {
    lateinit var viewModel: ProfileViewModel
    /**
     * Starts false and changes only in onHiddenChanged, so onResume tracks a visit only after the
     * fragment has been shown by a hide/show change.
     */
    var visible = false
    /**
     * Keyed by view id; only found views are stored, so a miss is retried on the next lookup.
     */
    var viewCache = mutableMapOf<Int, View>()

    @JvmField val userManager: UserManager = UserManager.instance

    override fun refresh() {
        updateContent()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Codes 824, 827, 830 and 831 reload only on RESULT_OK, while 825, 832 and 833 reload on
        // any result; other codes do nothing.
        when (requestCode) {
            824,
            827,
            830,
            831 ->
                if (resultCode == Activity.RESULT_OK) {
                    updateContent()
                }
            825 -> {
                updateContent()
            }
            828 -> {
                if (resultCode == Activity.RESULT_OK) {
                    updateContent()
                    // Skipped when the fragment has no activity, since the dialog needs one.
                    activity?.let {
                        DialogHelper.showInfoDialog(
                                it,
                                getString(R.string.feedback_thank_you),
                                getString(R.string.feedback_message_sent),
                                null
                        )
                    }
                }
            }
            832,
            833 ->
                updateContent()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the destroyed hierarchy's views so later lookups find them again in the new view.
        viewCache.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        // Each return from hidden counts as a profile visit.
        if (!hidden) {
            visible = true
            AnalyticsTracker.trackProfileEntered()
        } else {
            visible = false
        }
    }

    override fun onResume() {
        super.onResume()
        if (visible) {
            AnalyticsTracker.trackProfileEntered()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Must be set before updateContent, which reads it; scoped to this fragment so it survives
        // configuration changes.
        viewModel = ViewModelProvider(this).get(ProfileViewModel::class.java)

        updateContent()

        context?.let { context ->
            (getCachedView(R.id.version) as TextView).text = String.format(getString(R.string.app_version, "3.3.3"))

            val termsConditions = getString(R.string.terms_conditions)
            val aboutUs = getString(R.string.about_us)
            val faq = getString(R.string.faq)

            // Menu rows get indices 0 to 7 and the three web-link rows get their title text with
            // indices 0 to 2; the index is what separates rows sharing a listener class.
            getCachedView(R.id.profileDataContainer)!!.setOnClickListener(MenuClickListener(this, context, 0))
            getCachedView(R.id.profileDefaultCreditCardContainer)!!.setOnClickListener(MenuClickListener(this, context, 3))
            getCachedView(R.id.couponContainer)!!.setOnClickListener(MenuClickListener(this, context, 4))
            getCachedView(R.id.languageContainer)!!.setOnClickListener(MenuClickListener(this, context, 5))
            getCachedView(R.id.ewalletBalanceContainer)!!.setOnClickListener(MenuClickListener(this, context, 6))
            getCachedView(R.id.pointsSummaryContainer)!!.setOnClickListener(MenuClickListener(this, context, 7))
            (getCachedView(R.id.logout) as TextView).setOnClickListener(LogoutOrRetryClickListener(this, 0))
            (getCachedView(R.id.termsAndConditionsContainer) as ConstraintLayout).setOnClickListener(WebLinkClickListener(this, context, termsConditions, 0))
            (getCachedView(R.id.aboutAsContainer) as ConstraintLayout).setOnClickListener(WebLinkClickListener(this, context, aboutUs, 1))
            (getCachedView(R.id.faqContainer) as ConstraintLayout).setOnClickListener(WebLinkClickListener(this, context, faq, 2))
            getCachedView(R.id.feedbackContainer)!!.setOnClickListener(MenuClickListener(this, context, 1))
            getCachedView(R.id.favoritesContainer)!!.setOnClickListener(MenuClickListener(this, context, 2))
        }

        // Bound to viewLifecycleOwner, so these observers end with the view and a recreated view
        // does not stack duplicates.
        viewModel.profileLiveData.observe(viewLifecycleOwner, ProfileObserver(this, 0))
        viewModel.ewallet.observe(viewLifecycleOwner, ProfileObserver(this, 1))
        viewModel.paymentSaved.observe(viewLifecycleOwner, ProfileObserver(this, 2))
        viewModel.loading.observe(viewLifecycleOwner, ProfileObserver(this, 3))
        viewModel.loadingLiveData.observe(viewLifecycleOwner, ProfileObserver(this, 4))
        viewModel.evaluationFailed.observe(viewLifecycleOwner, ProfileObserver(this, 5))
    }

    fun updateContent() {
        // Does nothing while the fragment is detached from a context.
        val context = context ?: return
        if (viewModel.isLoggedIn()) {
            viewModel.loading.j(true)

            // Each ProfileRequestCallback holds the view model, not the fragment, and is tagged 0,
            // 1 or 2.
            viewModel.disposables.b(viewModel.interactor.getProfile2()
                    .c(ProfileRequestCallback(viewModel, 0))
                    .f(ProfileRequestCallback(viewModel, 1), ProfileRequestCallback(viewModel, 2)))

            (getCachedView(R.id.logout) as TextView).visibility = View.VISIBLE
        } else {
            (getCachedView(R.id.progressBar) as ProgressBar).visibility = View.GONE
            // Logged out: no request runs, so loading and error views are hidden here and the
            // profile row becomes a sign-in prompt.
            getCachedView(R.id.errorView)!!.visibility = View.GONE
            getCachedView(R.id.profileDataContainer)!!.visibility = View.VISIBLE

            (getCachedView(R.id.defaultCreditCardGroup) as Group).visibility = View.GONE
            (getCachedView(R.id.ewalletBalanceGroup) as Group).visibility = View.GONE
            (getCachedView(R.id.pointsSummaryGroup) as Group).visibility = View.GONE
            (getCachedView(R.id.couponGroup) as Group).visibility = View.GONE
            (getCachedView(R.id.feedbackDataGroup) as Group).visibility = View.GONE
            (getCachedView(R.id.favoriteDataGroup) as Group).visibility = View.GONE

            (getCachedView(R.id.profileData) as TextView).text = context.getString(R.string.login_sign_up)
            (getCachedView(R.id.profileDataEmail) as TextView).visibility = View.GONE
            // Both icons get a single-color greyBC tint for the logged-out look.
            val profileDataIcon = getCachedView(R.id.profileDataIcon)
            (profileDataIcon as ImageView)
                    .imageTintList = ColorStateList.valueOf(a_2.d_2.a(context, R.color.greyBC))
            val profileDefaultCreditCardIcon = getCachedView(R.id.profileDefaultCreditCardIcon)
            (profileDefaultCreditCardIcon as ImageView)
                    .imageTintList = ColorStateList.valueOf(a_2.d_2.a(context, R.color.greyBC))

            // The badge is reset to 0 only when hosted by MainActivity.
            if (activity is MainActivity) {
                (activity as MainActivity).updateNotificationBadge(0)
            }
            (getCachedView(R.id.logout) as TextView).visibility = View.GONE
        }
    }

    fun isArabic() = FeatureFlags.isEnabled("ar", true)

    /**
     * Returns null before the view exists or after it is destroyed, and for ids not in the view;
     * callers here cast or use !!, so their ids must be present.
     */
    fun getCachedView(resId: Int): View? {
        with(viewCache) {
            var result = this[resId]
            if (result == null) {
                result = view?.findViewById(resId)
                if (result != null) {
                    this[resId] = result
                }
            }

            return result
        }
    }
    companion object {
        const val NO_REQUEST_CODE = 0
    }
}
