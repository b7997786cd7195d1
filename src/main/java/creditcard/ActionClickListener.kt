/*
 * Handles the payment methods screen's taps, chosen by kind. Kind 0 either returns the selected
 * card, starts an STC Pay top-up, or asks for the card's CVV before a card top-up. Kind 1 opens
 * the add-card screen, and kind 2 or any other kind picks the e-wallet or STC Pay and clears the
 * other choice and the selected card. The STC Pay top-up first sets loading to true, then requests
 * topupSTCPay with the entered amount and sends results and errors to handlers bound to the view
 * model.
 */
package creditcard

import android.content.Intent
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import app.callbacks2.ObserverHelper
import app.creditcard.observers.TopupErrorHandler
import app.creditcard.observers.TopupResultHandler
import app.ui.FlowableSubscribeTransformer
import com.garritra.R
import common.Mappers
import consumers.ProcessingStateConsumer
import observers.CallbackObserver
import operators.ChainedObservable
import operators.MappedObservable
import app.listeners.DialogHelper
import com.garritra.ui.creditCard.CreditCardsActivity
import com.garritra.ui.creditCard.addCard.CreditCardDetailsActivity

/**
 * The payment methods screen's taps: 0 the select (or add money, by card or STC Pay) button,
 * 1 add a card, 2 the e-wallet row, 3 the STC Pay row.
 */
class ActionClickListener(private val activity: CreditCardsActivity, private val kind: Int) : View.OnClickListener {
    override fun onClick(view: View?) {
        when (kind) {
            0 -> when {
                // When the screen is not adding money, the tap only confirms the chosen card.
                !activity.isAddMoneySelected -> activity.finishWithSelectedCard()
                // Top-up by STC Pay: a CREATED result opens its code screen (175).
                activity.findViewById<AppCompatCheckedTextView>(R.id.stcPayCheckbox).isChecked -> topUpWithStcPay()
                // Top-up by card asks the card's CVV first.
                else -> DialogHelper.showCvvDialog(activity, activity.viewModel.creditCard.value, app.creditcard.observers.CvvAction(activity))
            }
            // The add-card screen's result comes back under request code 1241.
            1 -> activity.startActivityForResult(Intent(activity, CreditCardDetailsActivity::class.java), 1241)
            2 -> {
                // Only one method stays chosen: the e-wallet clears STC Pay and any selected card.
                activity.setEwalletSelected(true)
                activity.setStcPaySelected(false)
                activity.updateSelectedCard(null)
            }
            else -> {
                // Every kind other than 0, 1 and 2 selects STC Pay in the same way.
                activity.setStcPaySelected(true)
                activity.setEwalletSelected(false)
                activity.updateSelectedCard(null)
            }
        }
    }

    private fun topUpWithStcPay() {
        // A blank or non-numeric amount, such as "" or "12.5", gives null from toIntOrNull, so
        // nothing is requested.
        val amount = activity.findViewById<TextView>(R.id.addMoneyEditText).text.toString().toIntOrNull() ?: return
        val vm = activity.viewModel
        // The returned state is also handed to TopupErrorHandler and ProcessingStateConsumer.
        val state = ObserverHelper.setValueAndCreateHolder(vm.loadingState, true)
        val observer = CallbackObserver(TopupResultHandler(vm, 1), TopupErrorHandler(vm, state, 1))
        // ProcessingStateConsumer with case 29 keeps a failed request's error body in the state
        // holder that TopupErrorHandler was given.
        ChainedObservable(
            MappedObservable(vm.interactor.createApi().topupSTCPay(amount), Mappers.responseMapper)
                .compose(FlowableSubscribeTransformer.INSTANCE),
            ProcessingStateConsumer(state, 29)
        ).subscribe(observer)
        // The observer is added to vm.disposables, so the request is disposed with the view
        // model's other subscriptions.
        vm.disposables.add(observer)
    }
}
