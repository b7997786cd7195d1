/*
 * Looks up the cart item at a position and hands it to removeItem.
 */
package app.cart

import com.garritra.models.CartItem

class RemoveItemAction(val adapter: CartFragment) : (Int) -> Unit {


    override fun invoke(position: Int) {
        val item = adapter.productsAdapter.cartItems[position]
        adapter.viewModel.removeItem(item as CartItem)
    }
}
