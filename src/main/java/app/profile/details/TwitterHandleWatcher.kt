package app.profile.details

import android.text.Editable
import android.text.TextWatcher
import com.garritra.ui.profileDetails.ProfileDetailsActivity

/** Keeps a social handle field (Instagram, Twitter) starting with "@" while it is being edited. */
class TwitterHandleWatcher(private val activity: ProfileDetailsActivity) : TextWatcher {
    override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
    override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
    override fun afterTextChanged(s: Editable?) {
        if (s != null && s.isNotEmpty() && !s.startsWith("@")) s.insert(0, "@")
    }
}
