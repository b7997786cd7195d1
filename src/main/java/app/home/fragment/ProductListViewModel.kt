/*
 * Adds or removes a product from the user's favorites through the shared repository and reports
 * outcomes through LiveData observed by ProductListFragment. Each call needs a user id; without
 * one it sets loginRequired and makes no request. Results go to handler objects built with the
 * product, this view model and an index. All subscriptions join one CompositeDisposable that
 * onCleared disposes.
 */
package app.home.fragment

import androidx.lifecycle.r_2 as MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.session.UserManager
import com.garritra.models.Product
import io.reactivex.disposables.CompositeDisposable

class ProductListViewModel : ViewModel() {
    /**
     * Holds a toggle made before login; the fragment reads and replays it together with
     * pendingAddToCart.
     */
    var pendingProduct: Product? = null
    var pendingAddToCart = false
    private val interactor: ShopRepository
    val userManager: UserManager
    /**
     * Disposed in onCleared rather than cleared, so any disposable added later is disposed at
     * once.
     */
    private var disposables = CompositeDisposable()
    @JvmField val addedProducts = MutableLiveData<Product>()
    @JvmField val removedProducts = MutableLiveData<Product>()
    @JvmField val loginRequired = MutableLiveData<Boolean>()
    @JvmField val cartUpdated = MutableLiveData<Boolean>()
    fun addToCart(product: Product) {
        val userId = userManager.userId
        if (userId == null) {
            loginRequired.value = true
            return
        }
        val disposable = interactor.addFavoriteProduct(userId, product.id)
                .subscribe(FavoriteUpdateTask(product, this, 0), FavoritesErrorHandler(this, 0))
        disposables.add(disposable)
    }

    fun removeFromCart(product: Product) {
        val userId = userManager.userId
        if (userId == null) {
            loginRequired.value = true
            return
        }
        val disposable = interactor.removeFavoriteProduct(userId, product.id)
                .subscribe(FavoriteUpdateTask(product, this, 1),
                        FavoritesErrorHandler(this, 1))
        disposables.add(disposable)
    }

    override fun onCleared() {
        disposables.dispose()
        addedProducts.value = null
        removedProducts.value = null
        loginRequired.value = null
        cartUpdated.value = null
        // The pending toggle is dropped with the view model, so a later login result finds nothing
        // to replay.
        pendingProduct = null
    }

    init {
        // Both are shared instances, fetched once when the view model is built.
        interactor = ShopRepository.getInstance()
        userManager = UserManager.instance
    }
}
