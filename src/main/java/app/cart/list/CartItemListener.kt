/*
 * Callbacks raised by cart rows, each carrying the tapped CartItem.
 */
package app.cart.list

import com.garritra.models.CartItem

interface CartItemListener {
    fun onRemoveItem(item: CartItem)
    fun onRemoveCoupon(item: CartItem)
    fun onAddToCart(item: CartItem)

}
