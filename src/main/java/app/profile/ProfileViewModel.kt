/*
 * Adds profile and loading holders to CheckoutViewModel and reports login state from userManager.
 */
package app.profile

import androidx.lifecycle.r_2
import app.callbacks.CheckoutViewModel
import com.garritra.models.Profile

class ProfileViewModel : CheckoutViewModel() {
    val profileLiveData = r_2<Profile>()
    val loadingLiveData = r_2<Boolean>()

    fun isLoggedIn() = userManager.isLoggedIn()
}
