/*
 * Publishes a successful topup result to the view model's topupResult. Both branches do the same
 * thing, so kind does not change the behavior.
 */
package app.creditcard.observers;

import com.garritra.models.STCPayTopupResult;

import reactive.Consumer;

public final class TopupResultHandler implements Consumer {


    public final int kind;

    public final CreditCardViewModel owner;

    @Override
    public final void accept(Object item) {

        switch (kind) {
            case 0: {
                CreditCardViewModel viewModel = this.owner;
                STCPayTopupResult result = (STCPayTopupResult) item;

                // The item is cast to STCPayTopupResult, so any other type throws before the value
                // is set.
                viewModel.topupResult.setValue(result);

            }
            break;
            default: {
                CreditCardViewModel viewModel = this.owner;
                STCPayTopupResult result = (STCPayTopupResult) item;

                viewModel.topupResult.setValue(result);

            }
        }

    }

    /**
     * Stores kind and owner; neither is checked.
     */
    public TopupResultHandler(CreditCardViewModel owner, int kind) {
        super();
        this.kind = kind;
        this.owner = owner;

    }
}
