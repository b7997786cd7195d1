/*
 * Turns a click on a cart row into one call on the row holder's listener, chosen by the int the
 * caller passes. Owner and item are fixed at construction, and onClick dispatches on every tap.
 */
package app.cart.list;

import android.view.View;

import com.garritra.models.CartItem;

import checks.Checks;

public final class CartItemClickListener implements View.OnClickListener {

    public final int action; // 0 = addQuantityClickListener, 1 = removeQuantityClickListener, 2 = editCartItemClickListener, other = discountClickListener
    public final CartItemViewHolder owner;
    public final CartItem cartItem;

    /**
     * The caller picks the action and no range check is made, so any value other than 0, 1 or 2
     * falls to the discount handler.
     */
    public CartItemClickListener(CartItemViewHolder cartItemViewHolder, CartItem cartItem, int i) {
        this.action = i;
        this.owner = cartItemViewHolder;
        this.cartItem = cartItem;
    }

    @Override
    public final void onClick(View v) {
        switch (action) {
            case 0:
                addQuantityClickListener(owner, cartItem);
                break;
            case 1:
                removeQuantityClickListener(owner, cartItem);
                break;
            case 2:
                editCartItemClickListener(owner, cartItem);
                break;
            default:
                discountClickListener(owner, cartItem);
                break;
        }
    }

    /**
     * All four handlers forward the same cart item to the same listener and differ only in which
     * listener method they call.
     */
    private void addQuantityClickListener(CartItemViewHolder cartItemViewHolder, CartItem cartItem) {
        Checks.checkParameter(cartItemViewHolder, "this$0");
        Checks.checkParameter(cartItem, "$cartItem");
        cartItemViewHolder.listener.onAddToCart(cartItem);
    }

    private void removeQuantityClickListener(CartItemViewHolder cartItemViewHolder, CartItem cartItem) {
        Checks.checkParameter(cartItemViewHolder, "this$0");
        Checks.checkParameter(cartItem, "$cartItem");
        cartItemViewHolder.listener.onRemoveItem(cartItem);
    }

    /**
     * Action 2 reaches onAddToCart just as action 0 does, so the listener cannot tell an edit tap
     * from an add tap by the call alone.
     */
    private void editCartItemClickListener(CartItemViewHolder cartItemViewHolder, CartItem cartItem) {
        Checks.checkParameter(cartItemViewHolder, "this$0");
        Checks.checkParameter(cartItem, "$cartItem");
        cartItemViewHolder.listener.onAddToCart(cartItem);
    }

    private void discountClickListener(CartItemViewHolder cartItemViewHolder, CartItem cartItem) {
        Checks.checkParameter(cartItemViewHolder, "this$0");
        Checks.checkParameter(cartItem, "$cartItem");
        // Asks the listener to remove the coupon attached to this cart item.
        cartItemViewHolder.listener.onRemoveCoupon(cartItem);
    }
}
