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
        // The clicked view is ignored. The card captured at construction is what reaches the
        // holder's listener.
        switch (this.kind) {
            case 0:
                CreditCardViewHolder creditCardViewHolder = this.viewHolder;
                CreditCard creditCard = this.creditCard;
                Checks.checkParameterNotNull(creditCardViewHolder, "this$0");
                Checks.checkParameterNotNull(creditCard, "$creditCard");
                creditCardViewHolder.listener.onSetDefault(creditCard);
                return;
            case 1:
                CreditCardViewHolder creditCardViewHolder2 = this.viewHolder;
                CreditCard creditCard2 = this.creditCard;
                Checks.checkParameterNotNull(creditCardViewHolder2, "this$0");
                Checks.checkParameterNotNull(creditCard2, "$creditCard");
                creditCardViewHolder2.listener.onDelete(creditCard2);
                return;
            default:
                CreditCardViewHolder creditCardViewHolder3 = this.viewHolder;
                CreditCard creditCard3 = this.creditCard;
                Checks.checkParameterNotNull(creditCardViewHolder3, "this$0");
                Checks.checkParameterNotNull(creditCard3, "$creditCard");
                creditCardViewHolder3.listener.onEdit(creditCard3);
                return;
        }
    }
}
