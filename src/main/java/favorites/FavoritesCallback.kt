package favorites

import auth.TokenRefreshInterceptor
import com.garritra.models.Product
import io.reactivex.functions.Action
import io.reactivex.functions.Consumer

/**
 * The favourites requests' callbacks, by kind: 0 the list request ended, 1 the list arrived, 2 it
 * failed, 3 a removal ended, 4 a removal failed. A refused session (401) asks for a login (list)
 * or says the user can't remove (removal); other failures show the error view.
 */
class FavoritesCallback(private val viewModel: FavoritesViewModel, private val kind: Int) : Action, Consumer<Any?> {

    override fun run() {
        if (kind == 0) viewModel.loadingLiveData.j(false) else viewModel.removingLiveData.j(false)
    }

    override fun accept(value: Any?) {
        when (kind) {
            1 -> {
                @Suppress("UNCHECKED_CAST")
                val favorites = ArrayList(value as List<Product>)
                viewModel.progressLiveData.j(false)
                viewModel.favorites.j(favorites)
                viewModel.emptyLiveData.j(favorites.isEmpty())
            }
            2 -> if (isUnauthorized(value)) viewModel.loginRequiredLiveData.j(true) else viewModel.progressLiveData.j(true)
            else -> if (isUnauthorized(value)) viewModel.removeUnauthorizedLiveData.j(true) else viewModel.progressLiveData.j(true)
        }
    }

    private fun isUnauthorized(error: Any?) = error is TokenRefreshInterceptor.UnauthorizedException ||
        (error as? retrofit2.HttpException)?.code() == 401
}
