/*
 * Routes the profile fragment's view-model streams to its views, with one observer per kind,
 * looking each view up through the fragment's cache; kinds 2 and 5 both redraw the whole content
 * on true.
 */
package app.profile

import android.content.res.ColorStateList
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.Group
import androidx.core.content.ContextCompat
import androidx.lifecycle.Observer
import com.garritra.R
import com.garritra.models.Profile

/**
 * The profile tab's streams: 0 the profile, 1 the wallet, 2 a saved default payment, 3 loading,
 * 4 a failed load (the error view retries), 5 a lost session.
 */
class ProfileObserver(private val fragment: ProfileFragment, private val kind: Int) : Observer<Any?> {
    private fun view(id: Int): View? = fragment.getCachedView(id)

    override fun onChanged(value: Any?) {
        when (kind) {
            0 -> showProfile(value as Profile? ?: return)
            // Any non-null wallet value shows the balance group; null leaves it as it is.
            1 -> if (value != null) view(R.id.ewalletBalanceGroup)?.visibility = View.VISIBLE
            2 -> if (value == true) fragment.updateContent()
            3 -> view(R.id.progressBar)?.visibility = if (value == true) View.VISIBLE else View.GONE
            // The retry listener is set again on every change, whether the view is being shown or
            // hidden.
            4 -> view(R.id.errorView)?.apply {
                visibility = if (value == true) View.VISIBLE else View.GONE
                setOnClickListener(LogoutOrRetryClickListener(fragment, 1))
            }
            else -> if (value == true) fragment.updateContent()
        }
    }

    private fun showProfile(profile: Profile) {
        // Nothing is drawn once the fragment has no context.
        val context = fragment.context ?: return
        view(R.id.errorView)?.visibility = View.GONE
        view(R.id.profileDataContainer)?.visibility = View.VISIBLE
        // A blank name falls back to the first and last names joined, so null and "Smith" give
        // "Smith"; if that is empty too, the phone number is shown.
        val name = profile.name?.takeIf { it.isNotBlank() }
            ?: listOfNotNull(profile.firstName, profile.lastName).joinToString(" ").trim()
        (view(R.id.profileData) as TextView).text = name.ifEmpty { profile.phone.orEmpty() }
        (view(R.id.profileDataEmail) as TextView).apply {
            text = profile.email
            // A missing or empty email hides the line rather than leaving it blank.
            visibility = if (profile.email.isNullOrEmpty()) View.GONE else View.VISIBLE
        }
        // All six sections are shown whenever a profile arrives.
        listOf(R.id.defaultCreditCardGroup, R.id.ewalletBalanceGroup, R.id.pointsSummaryGroup, R.id.couponGroup,
            R.id.feedbackDataGroup, R.id.favoriteDataGroup).forEach { (view(it) as Group?)?.visibility = View.VISIBLE }
        val accent = ColorStateList.valueOf(ContextCompat.getColor(context, R.color.colorAccent))
        (view(R.id.profileDataIcon) as ImageView).imageTintList = accent
        (view(R.id.profileDefaultCreditCardIcon) as ImageView).imageTintList = accent
    }
}
