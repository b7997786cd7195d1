/*
 * Lists a category's products and lets the user toggle each one through the view model's add and
 * remove calls. A user who is not logged in is first sent to phone-number login. The toggle is
 * kept on the view model as a pending product and flag, and replayed in onActivityResult when
 * login returns RESULT_OK. The category is read from the arguments in onCreateView and given to
 * the adapter in onViewCreated, after the view model is obtained. Four view-model LiveData fields
 * are observed with the view's lifecycle.
 */
package app.home.fragment

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import adapters.FavoritesAdapter
import app.events.CartChangedEvent
import app.events.EventBus
import app.common.LiveDataExtensions.observe
import app.listeners.ProductListener
import com.garritra.R
import com.garritra.models.Category
import com.garritra.models.Product
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import com.garritra.ui.productDetails.ProductDetailsActivity
import kotlinx.android.synthetic.main.fragment_product_list.*

class ProductListFragment : Fragment(), ProductListener {
    // Stays null when the arguments lack ARG_CATEGORY, and the list is then left unfilled.
    private var category: Category? = null
    // Assigned in onViewCreated. Reading it earlier throws UninitializedPropertyAccessException.
    private lateinit var viewModel: ProductListViewModel
    override fun onProductChecked(product: Product, checked: Boolean) {
        // A fragment with no activity ignores the toggle.
        val activity = getActivity() ?: return
        if (viewModel.userManager.isLoggedIn) {
            if (checked) {
                viewModel.addToCart(product)
            } else {
                viewModel.removeFromCart(product)
            }
        } else {
            // The row is rebound from adapter data, and the choice is stored on the view model to
            // be replayed after login.
            adapter.notifyItemChanged(adapter.favorites.indexOf(product))
            viewModel.pendingProduct = product
            viewModel.pendingAddToCart = checked
            startActivityForResult(PhoneNumberActivity.newIntent(activity, true), REQUEST_CODE_LOGIN)
        }
    }

    // Created with the fragment and outlives each view, so onDestroyView detaches it from the
    // RecyclerView.
    @JvmField val adapter = FavoritesAdapter(this, 1)
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (requestCode == REQUEST_CODE_LOGIN) {
            // Any result other than RESULT_OK leaves pendingProduct set and makes no cart change.
            if (resultCode == Activity.RESULT_OK) {
                val product = viewModel.pendingProduct
                if (product != null) {
                    if (viewModel.pendingAddToCart) {
                        viewModel.addToCart(product)
                    } else {
                        viewModel.removeFromCart(product)
                    }
                }
            }
        } else if (requestCode == REQUEST_CODE_PRODUCT_DETAILS) {
            if (resultCode == Activity.RESULT_OK) {
                if (data == null) return
                // Product details may return the product; it takes the place of its row. A missing intent, extra
                // or product is ignored.
                if (data.hasExtra("PRODUCT")) {
                    val product = data.getParcelableExtra<Product>("PRODUCT")
                    if (product == null) return
                    adapter.addItem(product)
                }
            }
        }
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val rootView: View = inflater.inflate(R.layout.fragment_product_list, container, false)
        val arguments: Bundle? = getArguments()
        // Example: if ARG_CATEGORY is present but holds no Category, the elvis throws
        // IllegalArgumentException. Without the key, category stays null.
        if ((if (arguments != null && arguments.containsKey("ARG_CATEGORY")) arguments else null) != null) {
            category = getArguments()?.getParcelable<Category>("ARG_CATEGORY")
                ?: throw IllegalArgumentException("missing argument")
        }
        return rootView
    }

    override fun onDestroyView() {
        // Clears the RecyclerView's reference to the fragment-owned adapter when the view goes
        // away.
        productsRecyclerView.setAdapter(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the fragment, so the pending product survives the view being recreated.
        viewModel = ViewModelProvider(this).get(ProductListViewModel::class.java)
        productsRecyclerView.also {
            it.setHasFixedSize(true)
            it.setLayoutManager(LinearLayoutManager(getActivity()))
            it.setAdapter(adapter)
        }
        // When category is set, its items must be an ArrayList; otherwise the cast throws.
        category?.let { adapter.updateFavorites(it.items as ArrayList<Product>) }
        // Observers bound to viewLifecycleOwner are removed when the view is destroyed, so a
        // recreated view does not add duplicates.
        observe(viewModel.addedProducts, viewLifecycleOwner, FavoritesObserver(this, 0))
        observe(viewModel.removedProducts, viewLifecycleOwner, FavoritesObserver(this, 1))
        observe(viewModel.loginRequired, viewLifecycleOwner, FavoritesObserver(this, 2))
        observe(viewModel.cartUpdated, viewLifecycleOwner, FavoritesObserver(this, 3))
    }

    override fun onProductSelected(product: Product) {
        val activity = getActivity() ?: return
        // Started for a result, so a product returned from details reaches onActivityResult.
        startActivityForResult(ProductDetailsActivity.createIntentForProduct(activity, product), REQUEST_CODE_PRODUCT_DETAILS)
    }

    fun clearPendingProduct() {
        // The event is published only when a pending product existed; HomeViewModel subscribes to
        // this event type.
        if (viewModel.pendingProduct == null) return
        viewModel.pendingProduct = null
        EventBus.publisher.onNext(CartChangedEvent())
    }

    companion object {
        /**
         * Public, unlike the details request code, and both must differ so onActivityResult can
         * tell the results apart.
         */
        const val REQUEST_CODE_LOGIN = 874
        private const val REQUEST_CODE_PRODUCT_DETAILS = 875
    }
}
