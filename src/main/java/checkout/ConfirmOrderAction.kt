/*
 * Confirms a checkout order by choosing a payment path from the screen's checkboxes. Mixed
 * loyalty-point or e-wallet payments hand off to the card screen with startActivityForResult. Full
 * points, full e-wallet and STC Pay payments are sent straight to the API. Belnefen opens its own
 * screen. Each direct payment checks for a selected store, sets the view model's paying flag and
 * builds an API call for the current order type. It wraps that call with error capture into a
 * fresh GenericHolder and subscribes it with a CheckoutCallback. The resulting disposable is
 * stored in the view model's disposables.
 */
package checkout

import android.content.Intent
import android.widget.CheckBox
import androidx.appcompat.widget.AppCompatCheckBox
import com.garritra.R
import com.garritra.ui.checkout.CheckoutActivity
import com.garritra.ui.creditCard.CreditCardsActivity
import com.garritra.ui.belnefen.EnterNumber.BelnefenPhoneNumberAndAmountActivity
import app.callbacks2.ChainHelper
import app.callbacks2.STCPayMapper
import app.callbacks2.SubscriptionHelper
import app.callbacks2.SwitchCallback
import reflection2.GenericHolder

/**
 * Payment checkboxes are checked in a fixed order: loyalty points, e-wallet, STC Pay, then
 * Belnefen. Only the first checked one is acted on. With none checked, this falls through to
 * hasCreditCard().
 */
class ConfirmOrderAction(private val activity: CheckoutActivity) : () -> Unit {
    override fun invoke() {
        if ((activity.findCachedView(R.id.loyaltyPointsCheckbox) as CheckBox).isChecked) {
            // When usesLoyaltyPoints() is true, the card screen opens as a mixed payment rather
            // than paying with points alone.
            if (activity.usesLoyaltyPoints()) {
                val viewModel = activity.viewModel
                val intent = Intent(activity, CreditCardsActivity::class.java)
                    .putExtra("IS_TEMP_CARD", activity.hasNewCreditCard)
                    .putExtra("IS_MIXED_PAYMENT", true)
                // SELECTED_CARD is attached only when IS_TEMP_CARD is true, so an existing card
                // choice is not preselected.
                if (activity.hasNewCreditCard) {
                    intent.putExtra("SELECTED_CARD", viewModel.savedCreditCard)
                }
                intent.putExtra(
                    "IS_STC_PAY_ENABLED",
                    viewModel.profile.value?.stcPay?.enabled ?: false
                )
                // Request 950 separates this result from the e-wallet branch's 949 and Belnefen's
                // 725.
                activity.startActivityForResult(intent, 950)
                return
            }
            val viewModel = activity.viewModel
            // With no selected store this returns before paying is set, so nothing is sent and
            // the loading flag is untouched.
            val store = viewModel.getSelectedStore() ?: return
            val storeId = store.id
            // The same holder instance goes to both withErrorCapture and subscribe below.
            val errorHolder = GenericHolder<Any?>()
            val address = viewModel.getDeliveryAddress()
            // Set only after a store was found and before the request is built.
            viewModel.paying.value = true
            // The order type is used twice: to create the API and, translated, as a request
            // argument.
            val type = viewModel.userManager.getOrderType()
            // The numeric arguments differ per branch (10/17/14 here, 13/20/17 for e-wallet,
            // 11/18/15 for STC Pay), so keep each branch's set together when editing.
            viewModel.disposables.add(
                SubscriptionHelper.subscribe(
                    viewModel,
                    errorHolder,
                    10,
                    ChainHelper.withErrorCapture(
                        errorHolder,
                        17,
                        GarritraApiProvider.createApi(viewModel.interactor, type, "type")
                            .createThomcoinsPayment(storeId, type.translate(), address?.id, viewModel.pointsSummary.value?.amount ?: 0)
                            .e(SwitchCallback.PAYMENT_RESPONSE_MAPPER)
                            .b(uh.c_2.a)
                    ),
                    CheckoutCallback(viewModel, 14)
                )
            )
            return
        }
        if ((activity.findCachedView(R.id.ewalletCheckbox) as CheckBox).isChecked) {
            // Same hand-off as the points branch, keyed on isMixedEwalletPayment() and using
            // request 949.
            if (activity.isMixedEwalletPayment()) {
                val viewModel = activity.viewModel
                val intent = Intent(activity, CreditCardsActivity::class.java)
                    .putExtra("IS_TEMP_CARD", activity.hasNewCreditCard)
                    .putExtra("IS_MIXED_PAYMENT", true)
                if (activity.hasNewCreditCard) {
                    intent.putExtra("SELECTED_CARD", viewModel.savedCreditCard)
                }
                intent.putExtra(
                    "IS_STC_PAY_ENABLED",
                    viewModel.profile.value?.stcPay?.enabled ?: false
                )
                activity.startActivityForResult(intent, 949)
                return
            }
            // Full e-wallet payment: same store guard, paying flag and holder sharing as the
            // points request.
            val viewModel = activity.viewModel
            val store = viewModel.getSelectedStore() ?: return
            val storeId = store.id
            val errorHolder = GenericHolder<Any?>()
            val address = viewModel.getDeliveryAddress()
            viewModel.paying.value = true
            val type = viewModel.userManager.getOrderType()
            viewModel.disposables.add(
                SubscriptionHelper.subscribe(
                    viewModel,
                    errorHolder,
                    13,
                    ChainHelper.withErrorCapture(
                        errorHolder,
                        20,
                        GarritraApiProvider.createApi(viewModel.interactor, type, "type")
                            .createEwalletPayment(storeId, type.translate(), address?.id)
                            .e(STCPayMapper.EWALLET_PAYMENT)
                            .b(uh.c_2.a)
                    ),
                    CheckoutCallback(viewModel, 17)
                )
            )
            return
        }
        // STC Pay has no mixed step, so a checked box always goes straight to the API; this
        // checkbox is cast as an AppCompatCheckBox.
        if ((activity.findCachedView(R.id.stcPayCheckbox) as AppCompatCheckBox).isChecked) {
            val viewModel = activity.viewModel
            val store = viewModel.getSelectedStore() ?: return
            val storeId = store.id
            val errorHolder = GenericHolder<Any?>()
            val address = viewModel.getDeliveryAddress()
            viewModel.paying.value = true
            val type = viewModel.userManager.getOrderType()
            viewModel.disposables.add(
                SubscriptionHelper.subscribe(
                    viewModel,
                    errorHolder,
                    11,
                    ChainHelper.withErrorCapture(
                        errorHolder,
                        18,
                        GarritraApiProvider.createApi(viewModel.interactor, type, "type")
                            .createSTCPayPayment(storeId, type.translate(), address?.id)
                            .e(com.garvatro.android_sdk.network.utils.RepositoryCallbacks.STC_PAY_PAYMENT_PASS_THROUGH)
                            .b(uh.c_2.a)
                    ),
                    CheckoutCallback(viewModel, 15)
                )
            )
            return
        }
        if ((activity.findCachedView(R.id.belnefenCheckbox) as CheckBox).isChecked) {
            // Belnefen payment continues in that screen; its result comes back under request 725.
            activity.startActivityForResult(Intent(activity, BelnefenPhoneNumberAndAmountActivity::class.java), 725)
            return
        }
        activity.hasCreditCard()
    }
}
