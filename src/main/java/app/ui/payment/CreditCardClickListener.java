/*
 * Click listener for a card row. Each instance captures one card and its view holder when built,
 * so one instance is needed per card and action. On a click it forwards the card to the holder's
 * listener callback chosen by kind.
 */
package app.ui.payment;

import android.view.View;

import checks.Checks;

import com.garritra.models.CreditCard;

/**
 * One listener per card action. Kind 0 makes the card the default, 1 deletes it, and any other value edits
 * it.
 */
public final class CreditCardClickListener implements View.OnClickListener {
    public final CreditCard creditCard;
    public final CreditCardViewHolder viewHolder;
    public final int kind;

    public CreditCardClickListener(CreditCardViewHolder creditCardViewHolder, CreditCard creditCard, int i) {
        this.kind = i;
        this.viewHolder = creditCardViewHolder;
        this.creditCard = creditCard;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                // Every branch checks both captured references on each click, and a null one
                // throws before the listener is called.
                Checks.checkParameterNotNull(viewHolder, "this$0");
                Checks.checkParameterNotNull(creditCard, "$creditCard");
                viewHolder.listener.onSetDefault(creditCard);
                return;
            case 1:
                Checks.checkParameterNotNull(viewHolder, "this$0");
                Checks.checkParameterNotNull(creditCard, "$creditCard");
                viewHolder.listener.onDelete(creditCard);
                return;
            default:
                Checks.checkParameterNotNull(viewHolder, "this$0");
                Checks.checkParameterNotNull(creditCard, "$creditCard");
                viewHolder.listener.onEdit(creditCard);
                return;
        }
    }
}
