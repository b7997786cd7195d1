/*
 * Deletes unavailable cart items for the selected store and reports through CheckoutCallback; with
 * no selected store, nothing is sent.
 */
package checkout

import com.garritra.ui.checkout.CheckoutActivity
import app.callbacks2.STCPayMapper

class DeleteUnavailableItemsAction(val activity: CheckoutActivity) : () -> Unit {
    override fun invoke() {
        val viewModel = activity.viewModel
        val store = viewModel.getSelectedStore() ?: return
        // In the two-argument RxJava subscribe, CheckoutCallback 12 receives the result and 13
        // receives the error; the disposable lives in the view model's disposables.
        viewModel.disposables.add(
            viewModel.interactor.createApi().deleteUnavailableItems(store.id)
                .d(STCPayMapper.DELETE_ITEMS)
                .e(com.garvatro.android_sdk.network.utils.RepositoryCallbacks.UNAVAILABLE_ITEMS_CART_PASS_THROUGH)
                .b(uh.c_2.a)
                .subscribe(CheckoutCallback(viewModel, 12), CheckoutCallback(viewModel, 13))
        )
    }
}
