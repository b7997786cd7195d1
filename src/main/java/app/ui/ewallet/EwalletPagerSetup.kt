/*
 * A CheckoutViewModel whose onCleared calls disposables.c() before the base onCleared runs.
 */
package app.ui.ewallet

import androidx.lifecycle.MutableLiveData
import app.callbacks.CheckoutViewModel

class EwalletPagerSetup : CheckoutViewModel() {
    private var paymentTypes = MutableLiveData<List<String>>()

    override fun onCleared() {
        disposables.c()
        super.onCleared()
    }
}
