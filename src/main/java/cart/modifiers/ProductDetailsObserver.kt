/*
 * Turns values emitted by the product details view model into changes on a ProductDetailsActivity
 * screen. Each observer instance is built with one kind code and attached to one LiveData stream,
 * so onChanged only has to branch on that fixed code and cast the value to the type that stream
 * carries: ProductDetails, Double, String, CartResult or Boolean. The branches share state on
 * activity.viewModel, such as isCouponFlow, coupon, cartItem, selectedModifiers and
 * favoriteChanged. One branch writes favoriteChanged and a later branch reads it. Most error
 * branches make the add button clickable again before they show a dialog, so the user can retry.
 */
package cart.modifiers

import android.app.Activity
import android.content.Intent
import android.view.View
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.garritra.R
import com.garritra.models.Allergen
import com.garritra.models.CartResult
import com.garritra.models.Coupon
import com.garritra.models.CouponType
import com.garritra.models.ProductDetails
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity
import com.garritra.ui.productDetails.ProductDetailsActivity
import com.garritra.ui.stores.StoresActivity
import image.ImageOptions
import utils.AppRequestManager
import app.listeners.DialogHelper
import app.ui.ViewHelper
import java.text.NumberFormat
import java.util.Locale

/**
 * The kind passed here picks the one onChanged branch this instance runs. The value later handed
 * to onChanged must match that branch's cast, so a null or a differently typed value throws
 * instead of being ignored.
 */
class ProductDetailsObserver(val activity: ProductDetailsActivity,
                             val kind: Int) : Observer<Any> {
    /**
     * These are the codes 0 to 24, one per stream the activity observes. Any kind outside this set
     * falls through to the final else branch in onChanged.
     */
    companion object {
        const val PRODUCT_DETAILS_LIVE_DATA = 0
        const val ERROR_ADDING_PRODUCT_TO_CART = 1
        const val PRODUCT_NOT_AVAILABLE = 2
        const val COUPON_ALREADY_APPLIED_IN_CART = 3
        const val COUPON_ERROR_INVALID = 4
        const val COUPON_ERROR_EXPIRED = 5
        const val COUPON_ERROR_CONDITION_NOT_MET = 6
        const val INFO_MESSAGE_LIVE_DATA = 7
        const val COUPON_ERROR_COUPON_LIMIT_REACHED = 8
        const val COUPON_ERROR_CAMPAIGN_LIMIT_REACHED = 9
        const val COUPON_ERROR_NOT_FOUND = 10
        const val PRICE_LIVE_DATA = 11
        const val COUPON_ERROR_CAMPAIGN_DISABLED = 12
        const val COUPON_ERROR_NOT_PART_OF_CAMPAIGN = 13
        const val COUPON_ERROR_PROFILE_LIMIT_REACHED = 14
        const val COUPON_ERROR_CAMPAIGN_CONDITIONS_INVALID = 15
        const val ADD_TO_FAVORITES = 16
        const val ERROR_ADD_TO_FAVORITES = 17
        const val LOADING_LIVE_DATA = 18
        const val ERROR_LOADING_PRODUCT_DETAILS_LIVE_DATA = 19
        const val LOAD_STORES_LIVE_DATA = 20
        const val CART_ITEM_RETRIEVED = 21
        const val START_ADD_TO_CART_LIVE_DATA = 22
        const val PRODUCT_NOT_ADDED_TO_CART = 23
        const val LOGIN_REQUIRED = 24
    }

    /**
     * Every branch works on views looked up through the activity on each call. The only state kept
     * between calls is on the view model, and the observer itself holds none.
     */
    override fun onChanged(o: Any?) {
        when (kind) {
            // This branch fills the screen from a loaded product. It can run again on a later
            // emission, and each run overwrites text, basePrice and the modifier list.
            PRODUCT_DETAILS_LIVE_DATA -> {
                val productDetails = o as ProductDetails
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                // In the coupon flow, a price of exactly 0.0 leaves both price fields blank. Any
                // other price is formatted with Locale.ROOT, so the decimal separator is '.' on
                // every device; for example 12.5 is shown as "12.5" beside the product's currency.
                // Outside the coupon flow, the favorite checkbox is shown and synced instead, and
                // the price fields are left to the PRICE_LIVE_DATA branch.
                if (activity.viewModel.isCouponFlow) {
                    if (productDetails.price == 0.0) {
                        (activity.findCachedViewById(R.id.value) as TextView).text = ""
                        (activity.findCachedViewById(R.id.currency) as TextView).text = ""
                    } else {
                        (activity.findCachedViewById(R.id.value) as TextView).text = NumberFormat.getInstance(Locale.ROOT).format(productDetails.price)
                        (activity.findCachedViewById(R.id.currency) as TextView).text = productDetails.currency
                    }
                } else {
                    (activity.findCachedViewById(R.id.favorite) as CheckBox).isChecked = productDetails.isFavorite
                    (activity.findCachedViewById(R.id.favorite) as CheckBox).visibility = View.VISIBLE
                }
                (activity.findCachedViewById(R.id.name) as TextView).text = productDetails.name
                (activity.findCachedViewById(R.id.description) as TextView).text = productDetails.description?.trim()
                (Glide.with(activity) as AppRequestManager).load(productDetails.imageUrl)
                    .placeholder(R.drawable.ic_place_holder).diskCacheStrategy(ImageOptions.DEFAULT)
                    .into(activity.findCachedViewById(R.id.productImage) as ImageView)
                (activity.findCachedViewById(R.id.recyclerView) as RecyclerView).visibility = View.VISIBLE
                // Every details emission resets basePrice on the view model to the product's
                // listed price.
                activity.viewModel.basePrice = productDetails.price
                val modifiers = productDetails.modifiers
                // When modifiers is null, the adapter keeps whatever list it had before. A
                // modifier is hidden when min equals max and its item count equals min, because
                // then the choice is forced. For example, min=max=2 with 2 items is hidden, while
                // min=max=2 with 3 items is shown. A null item list gives a null size, which never
                // equals min, so that modifier stays.
                if (null != modifiers) {
                    // The selection is handed over before replaceItems, so the adapter already
                    // holds it when the new list arrives.
                    activity.modifierAdapter.selected = activity.viewModel.selectedModifiers
                    // Skip modifiers where every item has to be selected
                    activity.modifierAdapter.replaceItems(modifiers.filterTo(ArrayList()) { modifier ->
                        !(modifier.min == modifier.max && modifier.items?.size == modifier.min)
                    })
                }
                // Title and list are shown or hidden together. A null list and an empty list both
                // hide them.
                val allergens = productDetails.allergens
                if (null != allergens && !allergens.isEmpty()) {
                    (activity.findCachedViewById(R.id.allergenTitle) as TextView).visibility = View.VISIBLE
                    (activity.findCachedViewById(R.id.allergenList) as RecyclerView).visibility = View.VISIBLE
                    activity.allergenAdapter.updateItems(allergens as ArrayList<Allergen>)
                } else {
                    (activity.findCachedViewById(R.id.allergenTitle) as TextView).visibility = View.GONE
                    (activity.findCachedViewById(R.id.allergenList) as RecyclerView).visibility = View.GONE
                }
                // When the view model holds an existing cart item, the quantity control starts
                // from that item's quantity rather than its default.
                val cartItem = activity.viewModel.cartItem
                if (null != cartItem) {
                    activity.setQuantity(cartItem.quantity)
                }
                // The product view is tracked only when the activity has no product object of its
                // own yet.
                if (null == activity.product) {
                    activity.trackProductView(productDetails)
                }
            }

            // For this branch and the error branches below it, false only restores clickability,
            // and true also shows the dialog. Here the wording depends on whether a coupon is set
            // on the view model.
            ERROR_ADDING_PRODUCT_TO_CART -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(
                    if (activity.viewModel.coupon != null) R.string.error_add_coupon_code
                    else R.string.error_add_product_to_cart), null)
            }

            // This follows the same pattern as above: clickability is always restored, and the
            // unavailable-item dialog appears only for true.
            PRODUCT_NOT_AVAILABLE -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_item_unavailable), null)
            }

            COUPON_ALREADY_APPLIED_IN_CART -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_coupon_already_applied_in_cart), null)
            }

            COUPON_ERROR_INVALID -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_invalid), null)
            }

            COUPON_ERROR_EXPIRED -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_expired), null)
            }

            COUPON_ERROR_CONDITION_NOT_MET -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_condition_not_met_msg_empty), null)
            }

            // Unlike the Boolean error branches, this one always shows a dialog. The emitted
            // String is the body and the coupon_is_invalid string is the title.
            INFO_MESSAGE_LIVE_DATA -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                DialogHelper.showInfoDialog(activity, activity.getString(R.string.coupon_is_invalid), o as String, null)
            }

            COUPON_ERROR_COUPON_LIMIT_REACHED -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_limit_reached), null)
            }

            COUPON_ERROR_CAMPAIGN_LIMIT_REACHED -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_campaign_limit_reached), null)
            }

            COUPON_ERROR_NOT_FOUND -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_not_found), null)
            }

            // The value is formatted the same way as in the details branch. The currency is read
            // from the view model's current productDetails value, so it is null if details have
            // not loaded yet.
            PRICE_LIVE_DATA -> {
                val price = o as Double
                (activity.findCachedViewById(R.id.value) as TextView).text = NumberFormat.getInstance(Locale.ROOT).format(price)
                (activity.findCachedViewById(R.id.currency) as TextView).text = activity.viewModel.productDetails.value?.currency
                // The blanking runs after the fields are set, so in the coupon flow a 0.0 price
                // overrides them. This matches what the details branch does for a zero price.
                if (activity.viewModel.isCouponFlow && price == 0.0) {
                    (activity.findCachedViewById(R.id.value) as TextView).text = ""
                    (activity.findCachedViewById(R.id.currency) as TextView).text = ""
                }
            }

            COUPON_ERROR_CAMPAIGN_DISABLED -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_campaign_disabled), null)
            }

            COUPON_ERROR_NOT_PART_OF_CAMPAIGN -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_not_part_of_campaign), null)
            }

            COUPON_ERROR_PROFILE_LIMIT_REACHED -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_profile_limit_reached), null)
            }

            COUPON_ERROR_CAMPAIGN_CONDITIONS_INVALID -> {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                if (o as Boolean) DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_campaign_conditions_invalid), null)
            }

            // The toast text follows the checkbox's state at the moment success arrives: checked
            // gives "added" and unchecked gives "removed".
            ADD_TO_FAVORITES -> {
                if (o as Boolean) {
                    val message = activity.getString(
                        if ((activity.findCachedViewById(R.id.favorite) as CheckBox).isChecked) R.string.added_to_favorites
                        else R.string.removed_from_favorites)
                    Toast.makeText(activity.applicationContext, message, Toast.LENGTH_SHORT).show()
                    // This flag is read when the cart item comes back, where it makes the screen
                    // return through returnResultAndFinish.
                    activity.viewModel.favoriteChanged = true
                }
            }

            // A failed favorite call flips the checkbox once, back to its state before the tap,
            // and shows a longer connection toast.
            ERROR_ADD_TO_FAVORITES -> if (o as Boolean) {

                // Revert checkbox to last value
                (activity.findCachedViewById(R.id.favorite) as CheckBox).isChecked = !(activity.findCachedViewById(R.id.favorite) as CheckBox).isChecked
                Toast.makeText(activity.applicationContext, activity.getString(R.string.error_connection_with_try_again), Toast.LENGTH_LONG).show()
            }

            // Starting a load hides both the list and the error view. Finishing a load only hides
            // the spinner, so showing the list again is left to the details branch.
            LOADING_LIVE_DATA -> if (o as Boolean) {
                (activity.findCachedViewById(R.id.recyclerView) as RecyclerView).visibility = View.GONE
                (activity.findCachedViewById(R.id.errorView) as ConstraintLayout).visibility = View.GONE
                (activity.findCachedViewById(R.id.progressBar) as ProgressBar).visibility = View.VISIBLE
            } else {
                (activity.findCachedViewById(R.id.progressBar) as ProgressBar).visibility = View.GONE
            }

            // This branch uses isEnabled on the add button, not the isClickable flag that the
            // other branches toggle. An error disables the button and hides content. A clear
            // re-enables it and shows the image, description and allergen views, but it does not
            // show the favorite checkbox or the modifier list, which the details branch sets.
            ERROR_LOADING_PRODUCT_DETAILS_LIVE_DATA -> {
                val error = o as Boolean
                if (error) {
                    (activity.findCachedViewById(R.id.favorite) as CheckBox).visibility = View.GONE
                    (activity.findCachedViewById(R.id.recyclerView) as RecyclerView).visibility = View.GONE
                    (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isEnabled = false
                    (activity.findCachedViewById(R.id.allergenList) as RecyclerView).visibility = View.GONE
                    (activity.findCachedViewById(R.id.errorView) as ConstraintLayout).visibility = View.VISIBLE
                    (activity.findCachedViewById(R.id.allergenTitle) as TextView).visibility = View.GONE
                    (activity.findCachedViewById(R.id.description) as TextView).visibility = View.GONE
                    (activity.findCachedViewById(R.id.productImage) as ImageView).visibility = View.GONE
                } else {
                    (activity.findCachedViewById(R.id.productImage) as ImageView).visibility = View.VISIBLE
                    (activity.findCachedViewById(R.id.allergenTitle) as TextView).visibility = View.VISIBLE
                    (activity.findCachedViewById(R.id.allergenList) as RecyclerView).visibility = View.VISIBLE
                    (activity.findCachedViewById(R.id.description) as TextView).visibility = View.VISIBLE
                    (activity.findCachedViewById(R.id.errorView) as ConstraintLayout).visibility = View.GONE
                    (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isEnabled = true
                }
            }

            // Only true opens the stores screen, with the IS_BACK extra set to true, and it waits
            // for that screen's result. False does nothing.
            LOAD_STORES_LIVE_DATA -> {
                val isStoreIssue = o as Boolean
                if (isStoreIssue) {
                    val intent = Intent(activity, StoresActivity::class.java).putExtra("IS_BACK", true)
                    activity.startActivityForResult(intent, 829)
                }
            }

            // The add button gets a layout pass through ViewHelper and becomes clickable before
            // the screen closes.
            CART_ITEM_RETRIEVED -> {
                val cartResult = o as CartResult
                ViewHelper.postLayout(activity.findCachedViewById(R.id.addBtn) as AppCompatTextView)
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isClickable = true
                // If the favorite changed during this visit, the screen closes through
                // returnResultAndFinish. Otherwise it closes with RESULT_OK.
                if (activity.viewModel.favoriteChanged) {
                    activity.returnResultAndFinish()
                } else {
                    if (activity.viewModel.isCouponFlow) {
                        val coupon = activity.viewModel.coupon
                        if (null != coupon) {
                            // The coupon is rebuilt field by field with its type set to
                            // CouponType.ITEM and true passed in the eleventh position. It is put
                            // on the activity's own intent.
                            activity.intent.putExtra("COUPON", Coupon(coupon.id, coupon.code, coupon.nameEn, coupon.nameAr,
                                coupon.imageUrl, CouponType.ITEM, coupon.price, coupon.conditions,
                                coupon.descriptionEn, coupon.descriptionAr, true, coupon.usedCount,
                                coupon.limitCount, coupon.expiresAt))
                        }
                    }
                    // The extra must be added before setResult, because the activity's intent is
                    // the object returned as the result data.
                    activity.setResult(Activity.RESULT_OK, activity.intent)
                    activity.finish()
                }
            }

            // True disables the add button and shows its inline spinner. False reverses both
            // steps, keeping the button unusable while an add request is in progress.
            START_ADD_TO_CART_LIVE_DATA -> {
                val startAddToCart = o as Boolean
                if (startAddToCart) {
                    (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isEnabled = false
                    (activity.findCachedViewById(R.id.addProgressBar) as ProgressBar).visibility = View.VISIBLE
                } else {
                    (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isEnabled = true
                    (activity.findCachedViewById(R.id.addProgressBar) as ProgressBar).visibility = View.GONE
                }
            }

            // Only true re-enables the button and shows a connection error. The message names a
            // coupon or a product depending on isCouponFlow.
            PRODUCT_NOT_ADDED_TO_CART -> if (o as Boolean) {
                (activity.findCachedViewById(R.id.addBtn) as AppCompatTextView).isEnabled = true
                if (activity.viewModel.isCouponFlow) {
                    DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_add_coupon_to_cart_connection), null)
                } else {
                    DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_add_product_to_cart_connection), null)
                }
            }

            // The emitted value is not read here; any emission opens the phone number screen for a
            // result, with IS_ADD_FAVORITE set to false.
            LOGIN_REQUIRED -> activity.startActivityForResult(Intent(activity, PhoneNumberActivity::class.java).putExtra("IS_ADD_FAVORITE", false), 821)
            else -> if (o as Boolean) {
                // This runs for any kind code not matched above. A true value shows the
                // payment-processing dialog, and false does nothing.
                DialogHelper.showInfoDialog(activity, null, activity.getString(R.string.error_payment_is_processing), null)
            }
        }
    }
}
