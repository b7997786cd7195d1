/*
 * Displays a vertical list of favorite products and lets the user remove them by swiping a row or
 * through the adapter's checked callback. On every resume or refresh the view model reloads
 * favorites. Its LiveData streams for the list, loading, emptiness, login requirement, errors,
 * removal and progress are each forwarded to a FavoritesObserver with its own integer tag. Both
 * removal paths store the row index in viewModel.selectedPosition before calling removeFavorite,
 * so the next favorites emission drops just that row instead of rebinding the whole list.
 */
package com.garritra.ui.favorites

import adapters.FavoritesAdapter
import app.analytics2.AnalyticsTracker
import android.content.Intent
import android.os.Bundle
import android.widget.Toast
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.config.BaseActivity
import com.garritra.R
import com.garritra.models.Product
import com.garritra.ui.productDetails.ProductDetailsActivity
import favorites.FavoritesObserver
import favorites.FavoritesViewModel
import kotlinx.android.synthetic.main.activity_favorites.*
import app.listeners.ProductListener
import screens.Refreshable
import swipe.SwipeHelper
import app.common.CommonUtils

class FavoritesActivity : BaseActivity(R.layout.activity_favorites), ProductListener, Refreshable {
    companion object {
        const val defaultFlags = 0
    }

    /**
     * Built at construction with this activity, which implements ProductListener, so the adapter
     * exists before onCreate attaches it to the RecyclerView.
     */
    val adapter = FavoritesAdapter(this, 0)

    lateinit var viewModel: FavoritesViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.trackScreenView("Favorites")

        viewModel = ViewModelProvider(this)[FavoritesViewModel::class.java]

        setupToolbar(toolbar as Toolbar, getString(R.string.profile_favorites))

        favoritesRecyclerView.setHasFixedSize(true)
        val linearLayoutManager = LinearLayoutManager(this, RecyclerView.VERTICAL, false)
        favoritesRecyclerView.layoutManager = linearLayoutManager

        val deleteIcon = ContextCompat.getDrawable(this, R.drawable.ic_delete_white_24dp)
        // ContextCompat.getDrawable can return null; swipe-to-delete is then not attached at all,
        // while removal through onProductChecked still works.
        if (deleteIcon != null) {
            // The constant { true } lambda puts no condition on rows, and the second lambda
            // records the swiped position before removal so the favorites observer can take its
            // single-row path.
            CommonUtils.attachSwipeHelper(
                favoritesRecyclerView,
                this,
                SwipeHelper.SwipeDeleteCallback(
                    ContextCompat.getColor(this, R.color.activeDeleteItemBg),
                    deleteIcon,
                    { true },
                    { product: Product, position: Int -> viewModel.selectedPosition = position; viewModel.removeFavorite(product) }
                )
            )
        }

        favoritesRecyclerView.adapter = adapter

        viewModel.favorites.observe(this) {
            // -1 means no pending removal; after a swipe at position 2, for example, the next
            // emission calls adapter.removeAt(2) and skips the full rebind, and selectedPosition
            // is not reset here.
            if (viewModel.selectedPosition > -1) {
                adapter.removeAt(viewModel.selectedPosition)
                return@observe
            }
            // ArrayList(it) copies the emitted list, so the observer gets a separate list
            // instance.
            FavoritesObserver(this, 0).onChanged(ArrayList(it))
        }

        viewModel.loadingLiveData.observe(this) {
            FavoritesObserver(this, 1).onChanged(it)
        }

        viewModel.emptyLiveData.observe(this) {
            FavoritesObserver(this, 2).onChanged(it)
        }

        viewModel.loginRequiredLiveData.observe(this) {
            // A null value is passed on as false.
            FavoritesObserver(this, 7).onChanged(it ?: false)
        }

        viewModel.errorLiveData.observe(this) {
            FavoritesObserver(this, 4).onChanged(it)
        }

        viewModel.removingLiveData.observe(this) {
            FavoritesObserver(this, 5).onChanged(it)
        }

        viewModel.removeUnauthorizedLiveData.observe(this) {
            // Handled directly as a toast instead of through a FavoritesObserver, and the emitted
            // value is ignored.
            Toast.makeText(this, R.string.unauthorized_can_not_remove_favorites, Toast.LENGTH_SHORT).show()
        }

        viewModel.progressLiveData.observe(this) {
            FavoritesObserver(this, 3).onChanged(it ?: false)
        }
    }

    override fun refresh() {
        viewModel.loadFavorites()
    }

    override fun onSupportNavigateUp(): Boolean {
        onBackPressed()
        return true
    }

    override fun onResume() {
        super.onResume()
        // The list is refetched each time the screen returns to the foreground, not only when it
        // is first created.
        viewModel.loadFavorites()
    }

    override fun onProductSelected(product: Product) {
        val intent = Intent(this, ProductDetailsActivity::class.java)
        intent.putExtra("PRODUCT", product)
        // If a ProductDetailsActivity is already in the task, it is brought to the front instead
        // of a new instance being started.
        intent.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT)
        startActivity(intent)
    }

    override fun onProductChecked(product: Product, isChecked: Boolean) {
        // indexOf relies on Product equality and returns -1 when the product is not in the
        // adapter's list, in which case the next emission rebinds the full list instead of calling
        // removeAt.
        viewModel.selectedPosition = adapter.favorites.indexOf(product)
        viewModel.removeFavorite(product)
    }
}
