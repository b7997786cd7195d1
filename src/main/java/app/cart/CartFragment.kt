/*
 * Runs the cart screen: three RecyclerViews show the cart's products, its item groups and related
 * items, and the view model's LiveData streams are routed to numbered observer branches. User
 * actions (removing a coupon item, adding a related product, toggling a group) each build an Rx
 * chain around an interactor request. Each chain is subscribed with numbered CartViewModelCallback
 * and CartErrorHandler instances and then added to the view model's disposables. The view model is
 * scoped to the fragment and holds the state that lifecycle callbacks share: onPause clears
 * itemIndexById and hasLoaded, and onResume reloads the order only while itemIndexById is null.
 * onActivityResult either reloads the order or marks cart rows whose coupons came back invalid.
 */
package app.cart

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.View
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.analytics2.AnalyticsTracker
import app.cart.list.CartItemAdapter
import app.cart.list.CartItemListener
import app.cart.list.GroupAdapter
import app.cart.list.GroupListener
import app.cart.list.RelatedItemsAdapter
import app.common.CommonUtils
import observers.CallbackObserver
import app.rx.operators.FallbackSingle
import app.rx.operators.MappedSingle
import app.rx.single.ChainedObservable
import app.rx.operators.SubscribeHookSingle
import screens.Refreshable
import app.swipe.SwipeHelper
import app.ui.AppUtils
import app.ui.FlowableSubscribeTransformer
import app.util.LoadingUtils
import app.util.ProductAddedConsumer
import app.util.SeldeTix
import com.garritra.R
import com.garritra.models.CartItem
import com.garritra.models.CartItemShort
import com.garritra.models.CouponType
import com.garritra.models.GroupItem
import com.garritra.models.GroupItemState
import com.garritra.models.Product
import com.garritra.ui.home.MainActivity
import com.garritra.ui.productDetails.ProductDetailsActivity
import com.garritra.widget.NoVerticalScrollLayoutManager
import kotlinx.android.synthetic.main.fragment_cart.*
import reflection2.GenericHolder
import java.util.Objects

/**
 * Acts as the listener for all three adapters and as Refreshable, so adapter callbacks and outside
 * refresh requests arrive at the methods below.
 */
class CartFragment : Fragment(R.layout.fragment_cart),
    CartItemListener,
    RelatedItemsAdapter.Listener,
    GroupListener,
    Refreshable {

    /**
     * Created with the fragment, not the view, so the same adapter and its cartItems list are
     * reused across view recreation; onDestroyView only detaches it.
     */
    val productsAdapter = CartItemAdapter(
        listener = this,
        showDiscounts = false
    )
    /**
     * Receives the fragment for both constructor arguments.
     */
    val groupsAdapter = GroupAdapter(this, this)
    val relatedAdapter = RelatedItemsAdapter(listener = this)
    /**
     * Assigned in onViewCreated; every other method here reads it, so none of them may run before
     * the view has been created.
     */
    lateinit var viewModel: CartViewModel

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // ViewModelProvider(this) scopes the view model to the fragment, so itemIndexById,
        // hasLoaded and disposables survive the view being destroyed and rebuilt.
        viewModel = ViewModelProvider(this).get(CartViewModel::class.java)

        productsRecyclerView.setHasFixedSize(true)
        productsRecyclerView.layoutManager =
            NoVerticalScrollLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            ).apply { recycleChildrenOnDetach = true }

        // Swipe-to-delete is attached only when the fragment has an activity and the delete icon
        // resolves; otherwise the product list works without swiping.
        activity?.let { activity ->
            ContextCompat.getDrawable(
                activity,
                R.drawable.ic_delete_white_24dp
            )?.let { deleteIcon ->
                CommonUtils.attachSwipeHelper(
                    productsRecyclerView, activity, SwipeHelper.SwipeConfig(
                        ContextCompat.getColor(
                            activity, R.color.activeDeleteItemBg
                        ),
                        deleteIcon,
                        AlwaysTrue,
                        RemoveItemAction(this)
                    )
                )
            }
        }
        productsRecyclerView.adapter = productsAdapter

        relatedItemsRecyclerView.setHasFixedSize(true)
        relatedItemsRecyclerView.layoutManager =
            LinearLayoutManager(activity, LinearLayoutManager.HORIZONTAL, false)
        // The horizontal related list does not take part in nested scrolling.
        relatedItemsRecyclerView.setNestedScrollingEnabled(false)
        relatedItemsRecyclerView.adapter = relatedAdapter

        // One listener class serves both buttons, and the index tells it which one was clicked: 0
        // for next, 1 for add coupon.
        nextBtn.setOnClickListener(CartActionListener(this, 0))

        addCouponBtn.setOnClickListener(CartActionListener(this, 1))

        groupsRecyclerView.setHasFixedSize(true)
        val layoutManager =
            NoVerticalScrollLayoutManager(
                activity,
                LinearLayoutManager.VERTICAL,
                false
            ).apply { recycleChildrenOnDetach = true }
        groupsRecyclerView.layoutManager = layoutManager
        groupsRecyclerView.adapter = groupsAdapter

        // Observer indices 0 to 17 are each used exactly once: CartObserver takes 0 and 6 to 8,
        // and the binder calls below take 1 to 5 and 9 to 17.
        viewModel.coupon.e(viewLifecycleOwner, CartObserver(this, 0))
        // Each binding registers the observer branch with the given index for one LiveData
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 9, viewModel.cartResult, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 10, viewModel.loading, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 11, viewModel.loadingState, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 12, viewModel.idMissing, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 13, viewModel.evaluationFailed, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 14, viewModel.deleting, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 15, viewModel.cartIdMissing, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 16, viewModel.baseError, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 17, viewModel.products, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 1, viewModel.relatedIdMissing, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 2, viewModel.couponLoading, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 3, viewModel.userIdMissing, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 4, viewModel.invalidItemError, it)
        }
        viewLifecycleOwner.let {
            CartObserverBinder.bind(it, "viewLifecycleOwner", this, 5, viewModel.unavailableItemError, it)
        }
        viewModel.storeLoaded.e(viewLifecycleOwner, CartObserver(this, 6))
        viewModel.profileLoaded.e(viewLifecycleOwner, CartObserver(this, 7))
        viewModel.couponsLoaded.e(viewLifecycleOwner, CartObserver(this, 8))
    }

    override fun onDestroyView() {
        // The adapters are fragment fields that outlive the view. Detaching them before super lets
        // the destroyed RecyclerViews be released.
        productsRecyclerView.adapter = null
        groupsRecyclerView.adapter = null
        relatedItemsRecyclerView.adapter = null
        super.onDestroyView()
    }

    override fun onPause() {
        super.onPause()
        // Clearing the map here means the next onResume reloads the order unless a result handled
        // in between sets it again.
        viewModel.itemIndexById = null
        viewModel.hasLoaded = false
    }

    override fun onResume() {
        // onActivityResult runs before onResume, so when a 771 result has just stored the invalid
        // coupon map, this check skips the order reload. After a plain onPause the map is null and
        // the order loads.
        if (viewModel.itemIndexById == null) viewModel.loadOrder()
        viewModel.loadRelatedItems()
        // Loaded is recorded only when the fragment is currently visible; a hidden fragment stays
        // false.
        viewModel.hasLoaded = isVisible
        super.onResume()
    }

    override fun onAddToCart(item: CartItem) {
        // Nothing happens once the fragment is detached from its activity.
        val activity = activity ?: return
        // Only items that are not unsolicited and whose type string is neither the DELIVERY nor
        // the CASHBACK enum name open the details screen. Request code 745 is matched in
        // onActivityResult, which reloads the order on RESULT_OK.
        if (!item.unsolicited &&
            item.type != CouponType.DELIVERY.name &&
            item.type != CouponType.CASHBACK.name
        ) {
            val intent = Intent(activity, ProductDetailsActivity::class.java)
                .putExtra("CART_ITEM", item)
            startActivityForResult(intent, 745)
        }
    }

    override fun onRemoveCoupon(item: CartItem) {
        viewModel.removeItem(item)
    }

    override fun onRemoveItem(item: CartItem) {
        if (viewModel.userManager.getUserId() == null) {
            viewModel.userIdMissing.j(true)
        } else {
            // The returned reference is given to both ErrorBodyCapture and CartErrorHandler with
            // the same index 1, so this request's error capture and error handling share one
            // holder.
            val loadingRef = LoadingUtils.setAndLaunchIt(viewModel.couponLoading, true)
            val disposables = viewModel.disposables
            // The item's own couponCode comes first, then the code of its first discount coupon.
            // For example, a null couponCode with discount coupons [A, B] sends A's code. Only
            // when neither exists is an empty code sent.
            val couponCode = item.couponCode
                ?: item.itemDiscountCoupons?.firstOrNull()?.code
                ?: ""
            val source = ChainedObservable(
                viewModel.interactor.removeFreeItemCoupon(couponCode),
                ErrorBodyCapture(loadingRef, 1)
            )
            // Index 6 is the callback run on subscription through HookObserver; index 7 handles a
            // successful removal.
            val onSubscribe = CartViewModelCallback(viewModel, 6)
            val observer = CallbackObserver(
                CartViewModelCallback(viewModel, 7),
                CartErrorHandler(viewModel, loadingRef, 1)
            )
            Objects.requireNonNull(observer, "observer is null")
            // Subscribe through the subscribe hook; unexpected failures are rethrown as NullPointerException
            try {
                // The hook observer wraps the real observer, so the subscription callback and the
                // result callbacks run for the same subscription.
                source.subscribe(SubscribeHookSingle.HookObserver(observer, onSubscribe))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.throwIfFatal(e)
                val npe = NullPointerException("subscribeActual failed")
                npe.initCause(e)
                throw npe
            }
            // This is reached only when subscribe returned normally; if it threw, the observer is
            // never added to the view model's disposables.
            disposables.add(observer)
        }
    }

    override fun onItemClick(product: Product) {
        val userId = viewModel.userManager.getUserId()
        if (userId == null) {
            viewModel.userIdMissing.j(true)
        } else {
            // A related product is always added as a single unit with no modifiers.
            val cartItem = CartItemShort(
                itemId = product.id,
                quantity = 1,
                modifiers = emptyList()
            )
            val loadingRef = LoadingUtils.setAndLaunchIt(viewModel.couponLoading, true)
            val disposables = viewModel.disposables
            val source = ChainedObservable(
                viewModel.interactor.addCartItem2(userId, cartItem),
                ErrorBodyCapture(loadingRef, 0)
            )
            // Index 5 runs on subscription. Success goes to ProductAddedConsumer with the clicked
            // product, and errors use handler index 0, which shares loadingRef with the capture.
            val onSubscribe = CartViewModelCallback(viewModel, 5)
            val observer = CallbackObserver(
                ProductAddedConsumer(viewModel, product),
                CartErrorHandler(viewModel, loadingRef, 0)
            )
            Objects.requireNonNull(observer, "observer is null")
            // Subscribe through the subscribe hook; unexpected failures are rethrown as NullPointerException
            try {
                source.subscribe(SubscribeHookSingle.HookObserver(observer, onSubscribe))
            } catch (e: NullPointerException) {
                throw e
            } catch (e: Throwable) {
                AppUtils.throwIfFatal(e)
                val npe = NullPointerException("subscribeActual failed")
                npe.initCause(e)
                throw npe
            }
            disposables.add(observer)
        }
        // The event is pushed after the if/else, and only when a user id is present and an add
        // request was made. Quantity 1 matches the quantity sent in cartItem.
        if (userId != null) AnalyticsTracker.cleverTap.pushEvent(
            "Add to cart from more",
            HashMap<String, Any?>().apply {
                put("Item ID", product.id)
                put("Item Name", product.nameEn)
                put("Quantity", 1)
                put("Product price", product.price)
                put("Currency", product.currencyISO)
            })
    }

    override fun onRemoveGroup(item: GroupItem) {
        val userId = viewModel.userManager.getUserId()
        if (userId == null) {
            viewModel.userIdMissing.j(true)
        } else {
            // A null unsolicited flag throws here before any request is sent. Otherwise the
            // request carries the inverted flag, so unsolicited true sends false.
            val unsolicited = item.unsolicited!!
            val state = GroupItemState(item.id, !unsolicited)
            // Unlike the other two actions, this one uses a fresh empty holder rather than the
            // couponLoading reference, and it marks progress through deleting instead.
            val loadingRef = GenericHolder<Any?>()
            viewModel.deleting.j(true)
            val disposables = viewModel.disposables
            // The group toggle calls the API object directly instead of an interactor method.
            val response = viewModel.interactor.createApi().toggleItemGroupState(
                userId,
                state
            )
            val mapped = MappedSingle(response, com.garvatro.android_sdk.network.utils.RepositoryCallbacks.GROUP_STATE_CART_PASS_THROUGH)
            // The lambda turns whatever FallbackSingle hands it into a replacement SingleSource
            // through GROUP_STATE_FALLBACK, and the result is then composed with the shared
            // subscribe transformer.
            val scheduled = FallbackSingle(mapped) { SeldeTix.GROUP_STATE_FALLBACK.apply(it) as io.reactivex.SingleSource<Any> }
                .compose(FlowableSubscribeTransformer.INSTANCE)
            // Here the subscription callback (index 8) wraps the source itself, so the plain
            // subscribe below needs no HookObserver or try/catch.
            val hooked = SubscribeHookSingle(scheduled, CartViewModelCallback(viewModel, 8))
            val source = ChainedObservable(hooked, ErrorBodyCapture(loadingRef, 2))
            val observer = CallbackObserver(
                CartViewModelCallback(viewModel, 9),
                CartErrorHandler(viewModel, loadingRef, 2)
            )
            source.subscribe(observer)
            disposables.add(observer)
        }
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, dataIntent: Intent?) {
        super.onActivityResult(requestCode, resultCode, dataIntent)
        // Three request codes are handled: 745 reloads only on RESULT_OK, 774 reloads whatever the
        // result, and 771 acts only when the invalid coupon extra is present. Any other code is
        // ignored.
        if (requestCode == 745 && resultCode == Activity.RESULT_OK) {
            viewModel.loadOrder()
        } else if (requestCode == 774)
            viewModel.loadOrder()
        else if (requestCode == 771 &&
            dataIntent?.hasExtra("invalid_coupon_code") == true
        ) {
            @Suppress("UNCHECKED_CAST")
            viewModel.itemIndexById =
                dataIntent.getSerializableExtra("invalid_coupon_code") as HashMap<String?, Int?>?
            viewModel.itemIndexById?.entries?.forEach {
                // Each known resource id maps to its own string, and any other id, including null,
                // falls back to the generic invalid message. For example, a value of
                // R.string.error_cart_coupon_expired shows the expired message, while 0 shows the
                // invalid one.
                val message = when (it.value) {
                    R.string.error_cart_coupon_invalid -> getString(
                        R.string.error_cart_coupon_invalid
                    )
                    R.string.error_cart_coupon_not_found -> getString(
                        R.string.error_cart_coupon_not_found
                    )
                    R.string.error_cart_coupon_campaign_disabled -> getString(
                        R.string.error_cart_coupon_campaign_disabled
                    )
                    R.string.error_cart_coupon_not_part_of_campaign -> getString(
                        R.string.error_cart_coupon_not_part_of_campaign
                    )
                    R.string.error_cart_coupon_profile_limit_reached -> getString(
                        R.string.error_cart_coupon_profile_limit_reached
                    )
                    R.string.error_cart_coupon_limit_reached -> getString(
                        R.string.error_cart_coupon_limit_reached
                    )
                    R.string.error_cart_coupon_campaign_limit_reached -> getString(
                        R.string.error_cart_coupon_campaign_limit_reached
                    )
                    R.string.error_cart_coupon_campaign_conditions_invalid -> getString(
                        R.string.error_cart_coupon_campaign_conditions_invalid
                    )
                    R.string.error_coupon_condition_not_met -> getString(
                        R.string.error_coupon_condition_not_met
                    )
                    R.string.error_cart_coupon_expired -> getString(
                        R.string.error_cart_coupon_expired
                    )
                    else -> getString(R.string.error_cart_coupon_invalid)
                }
                val couponCode = it.key
                if (couponCode != null) {
                    // The match is exact and case-sensitive, and only the first matching item is
                    // marked. For items [X "A", Y "B", Z "B"] and key "B", validItems is [Y, Z],
                    // the index is 1, and only Y is flagged.
                    val validItems = productsAdapter.cartItems.filter {
                        it.couponCode.equals(
                            couponCode,
                            ignoreCase = false
                        )
                    }
                    val index = if (validItems.isEmpty()) -1
                    else productsAdapter.cartItems.indexOf(validItems[0])
                    // An index of -1 means no row carries that code, and that entry changes
                    // nothing.
                    if (index != -1) {
                        productsAdapter.cartItems[index].isItemInvalid = true
                        productsAdapter.cartItems[index].validationMessage = message
                        // Only the changed row is rebound, keeping the rest of the list as it is.
                        productsAdapter.notifyItemChanged(index)
                    }
                }
            }
        }
    }

    fun updateCartBadge(count: Int?) {
        // The badge updates only when the host is MainActivity; a null count is shown as 0.
        if (activity is MainActivity) {
            (activity as MainActivity).updateNotificationBadge(count ?: 0)
        }
    }

    override fun refresh() {
        // A guest (just logged out) sees the empty cart the tab starts with, not the last user's cart.
        if (!viewModel.userManager.isLoggedIn()) showEmptyCart()
        viewModel.loadOrder()
        viewModel.loadRelatedItems()
        // Unlike onResume, a refresh records loaded as true without checking visibility.
        viewModel.hasLoaded = true
    }

    /** Hides the cart's items, summary and related items and shows the empty cart. */
    fun showEmptyCart() {
        // requireView throws when no view exists, so this method, and refresh for a guest, may
        // only run while the view is alive.
        listOf(R.id.dataContainer, R.id.summaryContainer, R.id.moreItemsView).forEach { requireView().findViewById<View>(it).visibility = View.GONE }
        requireView().findViewById<View>(R.id.emptyCartView).visibility = View.VISIBLE
    }

    companion object {
        const val CART_REQUEST_OFFSET = 0
    }
}
