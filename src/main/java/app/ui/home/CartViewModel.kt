package app.ui.home

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.session.UserManager
import com.garritra.models.CartItemsCount
import com.garritra.models.Store
import rx.DisposableBag

/**
 * Holds cart-screen state as LiveData; subscriptions go into the bag so they end with the
 * ViewModel.
 */
class CartViewModel : ViewModel() {

    private var disposables : DisposableBag = DisposableBag(0)
    private val interactor : ShopRepository = ShopRepository.getInstance()
    private val userManager : UserManager = UserManager.getInstance()

    val cartItemsCount : MutableLiveData<CartItemsCount> = MutableLiveData()
    val isLoading : MutableLiveData<Boolean> = MutableLiveData()
    val store : MutableLiveData<Store> = MutableLiveData()
    val isUpdating : MutableLiveData<Boolean> = MutableLiveData()

    /**
     * Disposing here stops subscriptions from outliving the screen that owns this ViewModel.
     */
    override fun onCleared() {
        disposables.dispose()
    }

    fun isUserLoggedIn() : Boolean = userManager.isLoggedIn

}
