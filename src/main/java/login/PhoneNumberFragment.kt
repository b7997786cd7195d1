/*
 * Builds the phone-number login form and starts the login. The Next button is enabled only while
 * the terms box is checked and the field has text, and a tap on it goes through
 * DispatchClickListener. requestLogin strips the typed text to digits and hands the prefixed
 * number to the view model, whose four LiveData streams are watched by LoginStateObserver
 * instances tied to the view's lifecycle. The keyboard listener is attached to the scroll view in
 * onViewCreated and detached in onDestroyView.
 */
package login

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.CheckBox
import android.widget.ScrollView
import androidx.appcompat.widget.AppCompatTextView
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import app.creditcard.observers.DispatchClickListener
import app.listeners.PhoneNumberFormatter
import checkout.DialogClickListener
import com.garritra.R
import com.garritra.ui.home.MainActivity
import com.garritra.widget.PrefixEditText

/**
 * Login, step one: the phone number (+966) and the terms box; Next sends the number and, once the
 * code is on its way, LoginStateObserver opens VerifyCodeActivity (315 from PhoneNumberActivity,
 * 312 from the main screen's tab). A successful verification ends the login with RESULT_OK.
 */
class PhoneNumberFragment : Fragment(R.layout.fragment_phone_number) {

    /**
     * Set in onViewCreated, so requestLogin must not run before the view exists.
     */
    lateinit var viewModel: PhoneNumberViewModel
    /**
     * Kept so onDestroyView can remove this same listener instance; null while there is no view.
     */
    private var keyboardListener: KeyboardVisibilityListener? = null

    /**
     * False when the fragment has no arguments or the flag is missing.
     */
    val isAddFavorite: Boolean get() = arguments?.getBoolean(IS_ADD_FAVORITE) ?: false

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to this fragment, so the login state outlives a configuration change.
        viewModel = ViewModelProvider(this).get(PhoneNumberViewModel::class.java)

        val phoneNumber = view.findViewById<PrefixEditText>(R.id.phoneNumber)
        phoneNumber.setPrefix(PREFIX)
        phoneNumber.addTextChangedListener(PhoneNumberFormatter())
        val terms = view.findViewById<CheckBox>(R.id.termsConfirmation)
        val nextBtn = view.findViewById<AppCompatTextView>(R.id.nextBtn)
        // Neither listener below runs until the first edit or toggle, so the button starts in
        // whatever state the layout gives it.
        val updateNext = { nextBtn.isEnabled = terms.isChecked && !phoneNumber.text.isNullOrEmpty() }
        phoneNumber.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {}
            override fun afterTextChanged(s: Editable) = updateNext()
        })
        // The text watcher only fires on edits, so ticking or unticking the box must re-check the
        // button too.
        terms.setOnCheckedChangeListener { _, _ -> updateNext() }
        nextBtn.setOnClickListener(DispatchClickListener(this))
        view.findViewById<View>(R.id.termsConditions)
            .setOnClickListener(DialogClickListener(this, requireContext(), getString(R.string.terms_conditions)))

        keyboardListener = KeyboardVisibilityListener(this).also {
            view.findViewById<ScrollView>(R.id.scrollView).viewTreeObserver.addOnGlobalLayoutListener(it)
        }

        val owner = viewLifecycleOwner
        // The second argument tells each observer which stream it handles (0 to 3). Using
        // viewLifecycleOwner removes them with the view, so a recreated view does not get them
        // twice.
        viewModel.phoneNumberData.observe(owner, LoginStateObserver(this, 0))
        viewModel.loading.observe(owner, LoginStateObserver(this, 1))
        viewModel.failureEvent.observe(owner, LoginStateObserver(this, 2))
        viewModel.successEvent.observe(owner, LoginStateObserver(this, 3))
    }

    override fun onDestroyView() {
        // The listener can only be removed through the same tree observer it was added to; with no
        // view left this is skipped.
        keyboardListener?.let { view?.findViewById<ScrollView>(R.id.scrollView)?.viewTreeObserver?.removeOnGlobalLayoutListener(it) }
        keyboardListener = null
        super.onDestroyView()
    }

    /** The view with this id in the fragment's layout. */
    fun findCachedView(id: Int): View? = view?.findViewById(id)

    /** Sends the typed number, spaces removed, with the country prefix. */
    fun requestLogin() {
        // Every non-digit is dropped; for example "50 123 4567" becomes "501234567", and
        // "+966501234567" is sent.
        val digits = view?.findViewById<PrefixEditText>(R.id.phoneNumber)?.text.toString().filter { it.isDigit() }
        viewModel.login(PREFIX + digits)
    }

    /** The code was verified: the user is logged in. */
    @Deprecated("Deprecated in Java")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Only a RESULT_OK for one of these two request codes is handled; anything else is
        // ignored.
        if ((requestCode == 315 || requestCode == 312) && resultCode == Activity.RESULT_OK) {
            val activity = activity ?: return
            if (requestCode == 315) {
                // The favorite flag is passed back to the caller along with the result.
                activity.setResult(Activity.RESULT_OK, Intent().putExtra(IS_ADD_FAVORITE, isAddFavorite))
                activity.finish()
            } else {
                // The main screen's profile tab: selected again, it now shows the user's profile.
                (activity as MainActivity).selectTab(3)
            }
        }
    }

    companion object {
        /**
         * Shown in the field and prepended again in requestLogin.
         */
        const val PREFIX = "+966"
        private const val IS_ADD_FAVORITE = "IS_ADD_FAVORITE"

        @JvmStatic
        fun newInstance(isAddFavorite: Boolean): PhoneNumberFragment = PhoneNumberFragment().apply {
            // The flag goes in the arguments bundle so it survives the fragment being recreated.
            arguments = Bundle().apply { putBoolean(IS_ADD_FAVORITE, isAddFavorite) }
        }
    }
}
