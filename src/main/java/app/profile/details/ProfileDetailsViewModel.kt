package app.profile.details

import androidx.lifecycle.r_2
import app.api.ShopRepository
import app.base.RxViewModel
import app.rx.disposables.DisposableBag
import app.session.UserManager
import com.garritra.models.Profile
import java.util.Date

/**
 * State of the profile details screen. The save request itself is built by
 * ProfileDetailsClickListener; ProfileSaveCallback and CallbackDispatcher report into these values.
 */
class ProfileDetailsViewModel : RxViewModel() {
    @JvmField val repository: ShopRepository = ShopRepository.getInstance()
    @JvmField val userManager: UserManager = UserManager.getInstance()
    @JvmField val disposables = DisposableBag()

    @JvmField val profile = r_2<Profile>()
    // The date the birthday picker opens on.
    @JvmField val birthdayData = r_2<Date>().apply { value = Date() }
    @JvmField val saveSuccess = r_2<Boolean>()
    @JvmField val invalidEmail = r_2<Boolean>()
    @JvmField val invalidForm = r_2<Boolean>()
    @JvmField val emailTaken = r_2<Boolean>()
    @JvmField val genericError = r_2<Boolean>()
    @JvmField val authError = r_2<Boolean>()

    /** A 422 the screen cannot place on one field: the form as a whole is invalid. */
    fun showError() = invalidForm.j(true)

    override fun onCleared() {
        disposables.dispose()
        super.onCleared()
    }
}
