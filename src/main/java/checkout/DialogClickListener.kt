/*
 * Serves several dialogs with one click listener. Each constructor records a kind code and fills
 * three untyped slots, and onClick casts those slots back according to the kind. Kind 0 applies a
 * typed coupon code on checkout. Kind 1 opens the terms page in a web view and dismisses nothing.
 * Kinds 2 to 5 hand a CVV string, a coupon, a context or a reward id to a callback, then dismiss
 * the dialog. Slot types must match the kind's constructor, or the casts in onClick fail.
 */
package checkout

import android.content.Context
import android.view.View
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import com.garritra.models.Coupon
import com.garritra.models.Reward
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.webView.WebViewActivity
import app.cart.ErrorBodyCapture
import app.listeners.AppConstants
import login.PhoneNumberFragment
import reflection2.GenericHolder
import java.util.Locale

class DialogClickListener : View.OnClickListener {

    /**
     * Fixed by the constructor used, from 0 to 5, and selects the onClick branch.
     */
    val kind: Int
    val owner: Any
    val extra: Any
    /**
     * An AlertDialog for every kind except 1, where it holds the web view's title string.
     */
    val dialog: Any

    constructor(fragment: PhoneNumberFragment, context: Context, title: String) : super() {
        kind = 1
        owner = fragment
        extra = context
        dialog = title
    }

    constructor(activity: CheckoutActivity, view: EditText, alertDialog: AlertDialog) : super() {
        kind = 0
        owner = activity
        extra = view
        dialog = alertDialog
    }

    constructor(listener: (Context) -> Unit, context: Context, alertDialog: AlertDialog) : super() {
        kind = 4
        owner = listener
        extra = context
        dialog = alertDialog
    }

    constructor(listener: (String?) -> Unit, view: View, alertDialog: AlertDialog) : super() {
        kind = 2
        owner = listener
        extra = view
        dialog = alertDialog
    }

    constructor(listener: (Coupon) -> Unit, coupon: Coupon, alertDialog: AlertDialog) : super() {
        kind = 3
        owner = listener
        extra = coupon
        dialog = alertDialog
    }

    constructor(listener: (Int?) -> Unit, reward: Reward, alertDialog: AlertDialog) : super() {
        kind = 5
        owner = listener
        extra = reward
        dialog = alertDialog
    }

    override fun onClick(view: View?) {
        when (kind) {
            0 -> {
                val activity = owner as CheckoutActivity
                val input = extra as EditText
                val dialog = this.dialog as AlertDialog
                val viewModel = activity.viewModel
                // The code is used exactly as typed: no trimming, and matching is case-sensitive.
                val code = input.text.toString()
                // These flags are set before the duplicate check, so they change even when no
                // request follows.
                viewModel.cartLoading.value = true
                viewModel.couponLoading.value = false
                viewModel.belnefenSuccess.value = false
                // A coupon with this code is already applied
                val duplicate = viewModel.coupons.value?.any { it.code == code } ?: false
                // Example: applied coupons ["SAVE10"] and code "SAVE10" give a duplicate, while
                // "save10" does not; a null coupon list never counts as a duplicate.
                if (duplicate) {
                    viewModel.couponLoading.value = true
                    viewModel.cartLoading.value = false
                    dialog.dismiss()
                    return
                }
                // Shared by the ErrorBodyCapture on the request and the ErrorCallback on the
                // observer.
                val errorHolder = GenericHolder<Any?>()
                val source = fl.b_2(
                    viewModel.interactor.addDiscountCoupon2(code),
                    ErrorBodyCapture(errorHolder, 21)
                )
                val observer = bl.d_2(
                    CheckoutCallback(viewModel, 19),
                    ErrorCallback(viewModel, errorHolder, 14)
                )
                // Non-fatal subscription failures are rethrown wrapped in a NullPointerException
                try {
                    // Runs before the observer is tracked and the dialog closes, so if this
                    // throws, neither step happens.
                    source.subscribe(fl.a_2.a_3(observer, CheckoutCallback(viewModel, 18)))
                } catch (e: NullPointerException) {
                    throw e
                } catch (e: Throwable) {
                    io.reactivex.exceptions.Exceptions.throwIfFatal(e)
                    val wrapped = NullPointerException("subscribeActual failed")
                    wrapped.initCause(e)
                    throw wrapped
                }
                viewModel.disposables.add(observer)
                dialog.dismiss()
            }
            1 -> {
                val fragment = owner as PhoneNumberFragment
                val context = extra as Context
                val title = this.dialog as String
                fragment.startActivity(
                    WebViewActivity.createIntent(
                        context,
                        if (Locale.getDefault().language.equals("ar", ignoreCase = true)) {
                            AppConstants.termsUrlAr
                        } else {
                            AppConstants.termsUrl
                        },
                        title
                    )
                )
            }
            2 -> {
                val listener = owner as (String?) -> Unit
                val view = extra as View
                dialog as AlertDialog
                // Reads cvvInput from the view given at construction, not from the clicked view.
                listener.invoke(view.findViewById<TextInputEditText>(R.id.cvvInput).text.toString())
                dialog.dismiss()
            }
            3 -> {
                val listener = owner as (Coupon) -> Unit
                val coupon = extra as Coupon
                val dialog = this.dialog as AlertDialog
                listener.invoke(coupon)
                dialog.dismiss()
            }
            4 -> {
                val listener = owner as (Context) -> Unit
                val context = extra as Context
                val dialog = this.dialog as AlertDialog
                listener.invoke(context)
                dialog.dismiss()
            }
            else -> {
                val listener = owner as (Int?) -> Unit
                val reward = extra as Reward
                val dialog = this.dialog as AlertDialog
                // The callback gets only the reward's id, not the reward.
                listener.invoke(reward.id)
                dialog.dismiss()
            }
        }
    }
}
