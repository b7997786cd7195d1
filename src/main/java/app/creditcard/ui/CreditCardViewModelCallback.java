/*
 * Serves as the success, error, subscribe and completion callbacks for the card details view
 * model's requests, writing each result into the view model's LiveData fields. Kinds 0 and 1
 * handle the payment gateway request's value and error, kind 3 the edited card, and any other kind
 * in accept handles an edit error. Kind 2 marks loading when a subscription starts. run ignores
 * kind and clears loading, so one instance is created per callback slot with the kind for that
 * slot.
 */
package app.creditcard.ui;

import com.garritra.models.CreditCard;
import com.garritra.models.PaymentGateway;

import auth.TokenRefreshInterceptor.HttpException;
import app.analytics2.AnalyticsTracker;
import logging.Logger;
import functions.Consumer;
import functions.Runnable;
import intrinsics.Checks;

public final class CreditCardViewModelCallback implements Consumer, Runnable {

    // kind 2 is the rename's subscription start; kind 4 (and any other) is the edit error handler
    public final int kind;

    /**
     * The view model whose LiveData every callback writes; it is set once in the constructor.
     */
    public final CreditCardDetailsViewModel viewModel;

    public CreditCardViewModelCallback(CreditCardDetailsViewModel viewModel, int kind) {
        this.kind = kind;
        this.viewModel = viewModel;
    }

    @Override
    public void accept(Object value) {
        CreditCardDetailsViewModel viewModel;
        Throwable t;
        CreditCard card;
        PaymentGateway gateway;
        CreditCardDetailsViewModel model;
        switch (this.kind) {
            case 0:
                model = (CreditCardDetailsViewModel) this.viewModel;
                gateway = (PaymentGateway) value;

                Checks.checkNotNullParameter(model, "this$0");
                // The gateway is only stored here; any reaction to it comes from whatever observes
                // gatewayData.
                model.gatewayData.setValue(gateway);
                return;

            case 1:
                viewModel = (CreditCardDetailsViewModel) this.viewModel;
                t = (Throwable) value;
                Checks.checkNotNullParameter(viewModel, "this$0");

                Logger.error(t, "getPaymentGatewayRequest()");
                // Any HttpException is reported as an auth error and every other failure as a
                // generic one; the throwable is logged first under the request's name.
                if (t instanceof HttpException) {
                    viewModel.authError.setValue(Boolean.TRUE);
                } else {
                    viewModel.genericError.setValue(Boolean.TRUE);
                }
                return;

            case 2:
                this.viewModel.loading.setValue(Boolean.TRUE);
                return;

            case 3:
                model = (CreditCardDetailsViewModel) this.viewModel;
                card = (CreditCard) value;

                Checks.checkNotNullParameter(model, "this$0");
                // The saved card is published first, then an analytics event with fixed name, key
                // and id strings is logged.
                model.savedCard.setValue(card);
                AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
                AnalyticsTracker.eventLogger.trackEvent("Card Name Changed", "card_name_changed", "b3dvy9", null);
                return;

            // Reached by kind 4 and by any kind not listed above; it mirrors kind 1 but logs under
            // the edit request's name.
            default:
                viewModel = (CreditCardDetailsViewModel) this.viewModel;
                t = (Throwable) value;
                Checks.checkNotNullParameter(viewModel, "this$0");

                Logger.error(t, "editCreditCard()");
                if (t instanceof HttpException) {
                    viewModel.authError.setValue(Boolean.TRUE);
                } else {
                    viewModel.genericError.setValue(Boolean.TRUE);
                }
        }
    }

    @Override
    public void run() {
        CreditCardDetailsViewModel viewModel = this.viewModel;


        Checks.checkNotNullParameter(viewModel, "this$0");
        // Clears loading whatever kind this instance has.
        viewModel.loading.setValue(Boolean.FALSE);

    }
}
