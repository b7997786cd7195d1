/*
 * Holds the favorites screen state: singleton repository and user manager, a set of per-signal
 * holders, and selectedPosition, the adapter row picked for removal. loadFavorites and
 * removeFavorite return early when no user id is available; otherwise they build a request chain
 * whose steps are FavoritesCallback instances tagged with kind numbers, plus a CallbackDispatcher,
 * and store the result in disposables. onCleared calls c on disposables and then passes null to
 * each holder.
 */
package favorites

import androidx.lifecycle.ViewModel
import androidx.lifecycle.r_2
import app.api.ShopRepository
import app.callbacks2.CallbackDispatcher
import app.callbacks2.SwitchCallback
import com.garritra.models.Product
import app.session.UserManager
import app.ui.FlowableSubscribeTransformer

class FavoritesViewModel: ViewModel()
{
	private val interactor: ShopRepository
	private val userManager: UserManager
	
	val favorites: r_2<List<Product>>
	
	val emptyLiveData = r_2<Boolean>()
	
	val loginRequiredLiveData = r_2<Boolean>()
	val progressLiveData = r_2<Boolean>()
	val loadingLiveData = r_2<Boolean>()
	@JvmField val errorLiveData = r_2<Boolean>()
	val removeUnauthorizedLiveData = r_2<Boolean>()
	val removingLiveData = r_2<Boolean>()
	
	private var disposables: vk.a_2
	
	/**
	 * Written by the click handler after removal starts; read and reset to -1 by the observer's
	 * finished branch.
	 */
	var selectedPosition = -1

	override fun onCleared()
	{
		disposables.c()
		
		favorites.j( null )
		
		emptyLiveData.j( null )
		loginRequiredLiveData.j( null )
		progressLiveData.j( null )
		loadingLiveData.j( null )
		errorLiveData.j( null )
		removeUnauthorizedLiveData.j( null )
		removingLiveData.j( null )
	}
	
	init
	{
		interactor = ShopRepository.getInstance()
		userManager = UserManager.getInstance()
		
		disposables = vk.a_2( 0 )
		favorites = r_2()
	}
	
	fun loadFavorites()
	{
		// The elvis branch returns from the function, so no request is made without a user id.
		val userId: Int = userManager.getUserIdOrNull()
			?: run { loginRequiredLiveData.j( true ); return }
		
		loadingLiveData.j( true )
		
		interactor.createApi().getFavorites( userId )
			.d( com.garvatro.android_sdk.network.utils.RepositoryCallbacks.GET_FAVORITES_ERROR_LOGGER )
			.e( SwitchCallback.LIST_MAPPER )
			.b( FlowableSubscribeTransformer.INSTANCE )
			.c( FavoritesCallback( this@FavoritesViewModel, 0 ) )
				.f( FavoritesCallback( this@FavoritesViewModel, 1 ),
					FavoritesCallback( this@FavoritesViewModel, 2 ) )
		                    .also { disposables.b( it ) }
	}
	
	
	fun removeFavorite( product: Product )
	{
		val userId: Int = userManager.getUserIdOrNull()
			?: run { removeUnauthorizedLiveData.j( true ); return }
		
		removingLiveData.j( true )
		
		// The removed product goes to the CallbackDispatcher together with this view model.
		interactor.removeFavoriteProduct( userId, product.id )
			.d( zk.a_2.c, zk.a_2.c, zk.a_2.b, zk.a_2.b, FavoritesCallback( this@FavoritesViewModel, 3 ), zk.a_2.b )
			.e( CallbackDispatcher( this@FavoritesViewModel, product ), FavoritesCallback( this@FavoritesViewModel, 4 ) )
						.also { disposables.b( it ) }
	}
	
}
