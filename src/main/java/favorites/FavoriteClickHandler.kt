/*
 * Click callback that takes an adapter position, asks the view model to remove that favorite, then
 * stores the position as selectedPosition.
 */
package favorites

import com.garritra.ui.favorites.FavoritesActivity

class FavoriteClickHandler( private val activity: FavoritesActivity )
: (Int) -> Unit
{
	override fun invoke( it: Int )
	{
		activity.viewModel.apply {
		    removeFavorite( activity.adapter.favorites[it] )
			selectedPosition = it
		}
	}
}
