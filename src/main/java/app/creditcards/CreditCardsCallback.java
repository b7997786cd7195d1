/*
 * Turns the outcome of a card operation into updates on the view model's observable fields. One
 * instance is built per mode, together with the view model it writes to. accept casts its argument
 * by mode, so a payload of the wrong type throws ClassCastException. run handles the end of an
 * operation and ignores the mode.
 */
package app.creditcards;

import com.garritra.models.CreditCard;

import errors.ApiError;
import functions.Consumer;
import functions.Runnable;
import logging.Logger;
import network.HttpException;

import java.util.List;

import runtime.Checks;

// accept(): 1 = card list loaded, 2 = loading cards failed, 4 = card saved, others = deleting a card failed.
// run(): always ends the loading state.
public final class CreditCardsCallback implements Runnable, Consumer {
    public final ProfileCreditCardsViewModel viewModel;
    public final int mode;

    public CreditCardsCallback(ProfileCreditCardsViewModel profileCreditCardsViewModel, int i) {
        this.mode = i;
        this.viewModel = profileCreditCardsViewModel;
    }

    /**
     * Both branches write Boolean.FALSE to loading, so mode 0 and every other mode end the same
     * way.
     */
    @Override
    public final void run() {
        int i = this.mode;
        if (i == 0) {
            Checks.checkNotNullParameter(viewModel, "this$0");
            viewModel.loading.j(Boolean.FALSE);
        } else {
            Checks.checkNotNullParameter(viewModel, "this$0");
            viewModel.loading.j(Boolean.FALSE);
        }
    }

    @Override
    public final void accept(Object obj) {
        int i = this.mode;
        if (i == 4) {
            CreditCard creditCard = (CreditCard) obj;
            Checks.checkNotNullParameter(viewModel, "this$0");
            viewModel.savedCard.j(creditCard);
        } else if (i == 1) {
            List list = (List) obj;
            Checks.checkNotNullParameter(viewModel, "this$0");
            // An empty list sets emptyState and returns early, so creditCards is not written for
            // an empty result.
            if (list.isEmpty()) {
                viewModel.emptyState.j(Boolean.TRUE);
                return;
            }
            viewModel.creditCards.j(list);
        } else if (i != 2) {
            Throwable th = (Throwable) obj;
            Checks.checkNotNullParameter(viewModel, "this$0");
            Logger.e(th, "deleteCreditCard()");
            // Auth failures are checked first. Only an HttpException with status 422 marks the
            // card as in use; any other status or error type sets deleteError.
            if (th instanceof ApiError.AuthException) {
                viewModel.authError.j(Boolean.TRUE);
            } else if (th instanceof HttpException) {
                if (((HttpException) th).statusCode == 422) {
                    viewModel.cardInUse.j(Boolean.TRUE);
                } else {
                    viewModel.deleteError.j(Boolean.TRUE);
                }
            } else {
                viewModel.deleteError.j(Boolean.TRUE);
            }
        } else {
            Throwable th2 = (Throwable) obj;
            Checks.checkNotNullParameter(viewModel, "this$0");
            Logger.e(th2, "fetchCreditCards()");
            // Load failures split only into auth errors and a generic loadError.
            if (th2 instanceof ApiError.AuthException) {
                viewModel.authError.j(Boolean.TRUE);
            } else {
                viewModel.loadError.j(Boolean.TRUE);
            }
        }
    }
}
