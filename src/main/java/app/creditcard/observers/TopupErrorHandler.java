/*
 * Handles a failed topup request for the credit card view model. It logs the throwable under a tag
 * chosen by kind, clears the loading flag, and passes the error body held in the shared
 * GenericHolder to handleValidationError.
 */
package app.creditcard.observers;

import reflection2.GenericHolder;

import reactive.Consumer;

import logging.Logger;

/**
 * The holder's value is read at call time, so any earlier writer must have stored the body before
 * this runs.
 */
public final class TopupErrorHandler implements Consumer {


    public final int kind;

    public final CreditCardViewModel owner;

    public final GenericHolder error;


    @Override
    public final void accept(Object item) {

        switch (kind) {
            case 0: {
                CreditCardViewModel viewModel = this.owner;
                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                // Kinds 0 and 1 log under one tag; any other kind logs under "topup()".
                Logger.error(it, "topupSTCPay()");
                // Loading is cleared before validation handling, so the flag is reset even if that
                // handling throws.
                viewModel.loadingState.setValue(Boolean.FALSE);
                // The holder value must be a String or null; any other type fails the cast.
                viewModel.handleValidationError(it, (String) error.value);

            }
            break;
            case 1: {
                CreditCardViewModel viewModel = this.owner;
                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                Logger.error(it, "topupSTCPay()");
                viewModel.loadingState.setValue(Boolean.FALSE);
                viewModel.handleValidationError(it, (String) error.value);

            }
            break;
            default: {
                CreditCardViewModel viewModel = this.owner;
                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                Logger.error(it, "topup()");
                viewModel.loadingState.setValue(Boolean.FALSE);
                viewModel.handleValidationError(it, (String) error.value);
            }
        }


    }

    public TopupErrorHandler(CreditCardViewModel owner, GenericHolder error, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;
        this.error = error;

    }
}
