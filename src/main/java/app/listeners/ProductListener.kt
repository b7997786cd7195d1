/*
 * Callbacks for choosing a product and for toggling its checked state.
 */
package app.listeners

import com.garritra.models.Product

interface ProductListener {
    fun onProductSelected(product: Product)
    fun onProductChecked(product: Product, isChecked: Boolean)
}
