/*
 * Defers a store choice: invoking it calls the fragment's chooseStore with the captured store and
 * flag.
 */
package app.pickup

import com.garritra.models.Store

class StoreSelectionAction(
    private val fragment: PickUpFragment,
    private val store: Store,
    private val returnResult: Boolean
) : () -> Unit {

    override fun invoke() {
        fragment.chooseStore(store, returnResult)
    }
}
