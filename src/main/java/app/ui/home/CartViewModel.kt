/*
 * Holds cart screen state as LiveData fields for the cart item count, the store and the loading
 * and updating flags, which other code posts to and observes. The repository and user manager
 * singletons are fetched once, when the ViewModel is built.
 */
package app.ui.home

import androidx.lifecycle.r_2 as MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.session.UserManager
import com.garritra.models.CartItemsCount
import com.garritra.models.Store
import rx.DisposableBag

class CartViewModel : ViewModel() {

    var disposables : DisposableBag = DisposableBag(0)
    val interactor : ShopRepository = ShopRepository.getInstance()
    @JvmField val userManager : UserManager = UserManager.getInstance()

    @JvmField val cartItemsCount : MutableLiveData<CartItemsCount> = MutableLiveData()
    @JvmField val isLoading : MutableLiveData<Boolean> = MutableLiveData()
    @JvmField val store : MutableLiveData<Store> = MutableLiveData()
    @JvmField val isUpdating : MutableLiveData<Boolean> = MutableLiveData()

    override fun onCleared() {
        // Disposing the bag stops any subscriptions added to it once the ViewModel is destroyed.
        disposables.dispose()
    }

    fun isUserLoggedIn() : Boolean = userManager.isLoggedIn

}
