/*
 * Single LiveData observer whose fixed kind code selects how the favorites screen reacts: a
 * product list, progress, empty, connection-error, removal-finished, overlay-progress and
 * error-toast branches, with every other kind closing the screen. Each branch casts the emitted
 * value to the type its kind expects, so a null emission makes the cast throw. The finished branch
 * depends on the view model's selectedPosition: it drops that row from the adapter, resets the
 * position to -1 and publishes a FavoriteRemovedEvent.
 */
package favorites

import adapters.FavoritesAdapter
import android.view.View
import android.view.View.GONE
import android.view.View.VISIBLE
import android.widget.ProgressBar
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R
import com.garritra.models.Product
import com.garritra.ui.favorites.FavoritesActivity
import events.EventBus
import events.FavoriteRemovedEvent
import app.creditcard.observers.DispatchClickListener

class FavoritesObserver( private val activity: FavoritesActivity, private val kind: Int )
: Observer<Any?>
{
	override fun onChanged( response: Any? )
	{
		when( kind )
		{
			0 ->
			{
				// Unchecked cast; the list goes straight to the adapter.
				val favorites = response as ArrayList<Product>
				
				activity.findViewById<View>( R.id.emptyFavoritesView ).visibility = GONE
				activity.findViewById<RecyclerView>( R.id.favoritesRecyclerView ).visibility = VISIBLE
				
				activity.adapter.updateFavorites( favorites )
			}
			
			1 ->
			{
				val progress = response as Boolean
				
				// Loading hides the list and error views, but ending it only hides the spinner;
				// the list becomes visible again only in the list branch.
				if( progress )
				{
					activity.findViewById<RecyclerView>( R.id.favoritesRecyclerView ).visibility = GONE
					activity.findViewById<View>( R.id.errorView ).visibility = GONE
					activity.findViewById<ProgressBar>( R.id.progressBar ).visibility = VISIBLE
				}
				else
					activity.findViewById<ProgressBar>( R.id.progressBar ).visibility = GONE
			}
			
			2 ->
			{
				val empty = response as Boolean
				
				if( empty )
				{
					activity.findViewById<RecyclerView>( R.id.favoritesRecyclerView ).visibility = GONE
					activity.findViewById<View>( R.id.emptyFavoritesView ).visibility = VISIBLE
				}
				else activity.findViewById<View>( R.id.emptyFavoritesView ).visibility = GONE
			}
			
			3 ->
			{
				val error = response as Boolean
				
				if( error )
				{
					activity.findViewById<RecyclerView>( R.id.favoritesRecyclerView ).visibility = GONE

					// Second argument is the top slot, so the no-connection icon sits above the
					// message.
					activity.findViewById<AppCompatTextView>( R.id.errorMessage )
							.setCompoundDrawablesRelativeWithIntrinsicBounds(
									null,
									ResourcesCompat.getDrawable( activity.findViewById<View>( R.id.errorView ).resources,
											R.drawable.ic_no_internet_connection, null ),
									null,
									null
							)

					activity.findViewById<AppCompatTextView>( R.id.errorMessage )
							.text = activity.getString( R.string.error_connection_favorites )

					activity.findViewById<AppCompatTextView>( R.id.errorBtn )
							.text = activity.getString( R.string.refresh )

					// The retry button is re-bound on each error emission.
					activity.findViewById<AppCompatTextView>( R.id.errorBtn )
							.setOnClickListener( DispatchClickListener( activity ) )

					activity.findViewById<View>( R.id.errorView ).visibility = VISIBLE
				}
				else activity.findViewById<View>( R.id.errorView ).visibility = GONE
			}
			
			4 ->
			{
				val finished = response as Boolean
				
				if( finished )
				{
					val adapter: FavoritesAdapter = activity.adapter
					val vm: FavoritesViewModel = activity.viewModel
					
					val selectedPosition: Int = vm.selectedPosition
					
					// -1 means no row is pending removal, so the adapter is left as is.
					if( selectedPosition != -1 )
					{
						adapter.favorites.removeAt( selectedPosition )
						adapter.notifyItemRemoved( selectedPosition )
						val size = adapter.favorites.size
						// Rebinds from the removed position onward so later rows see their shifted
						// positions.
						adapter.notifyItemRangeChanged( selectedPosition, size )
					}
					
					// Removing the last row flags the empty state through the view model.
					if( activity.adapter.favorites.isEmpty() )
						activity.viewModel.emptyLiveData.j( true )
					
					// Reset so a later finished signal cannot remove a second row.
					activity.viewModel.selectedPosition = -1
					
					EventBus.publish( FavoriteRemovedEvent() )
				}
			}
			
			5 ->
			{
				val progress = response as Boolean
				
				if ( progress )
				{
					activity.findViewById<View>( R.id.progressBarShadow ).visibility = VISIBLE
					activity.findViewById<ProgressBar>( R.id.progressBar ).visibility = VISIBLE
				}
				else
				{
					activity.findViewById<View>( R.id.progressBarShadow ).visibility = GONE
					activity.findViewById<ProgressBar>( R.id.progressBar ).visibility = GONE
				}
			}
			
			6 ->
			{
				val error = response as Boolean
				
				if( error )
				{
					// Rebinds every row and tells the user that the request failed.
					activity.adapter.notifyDataSetChanged()
					Toast.makeText(
							activity.applicationContext,
							activity.getString( R.string.error_connection_with_try_again ),
							Toast.LENGTH_LONG
					).show()
				}
			}
			
			else ->
			{
				// Any kind other than 0 to 6 lands here.
				val logout = response as Boolean
				
				if( logout )
					activity.onBackPressedDispatcher.onBackPressed()
			}
		}
	}
}
