/*
 * Registers a CheckoutObserver2 built from the activity and index on the LiveData, tied to the
 * owner's lifecycle.
 */
package checkout;

import androidx.lifecycle.LiveData;

import com.garritra.ui.checkout.CheckoutActivity;

public final class CheckoutLiveDataObserverD {
  public static void observeWithIndex(CheckoutActivity checkoutActivity, int index, LiveData liveData, CheckoutActivity owner) {
    liveData.observe(owner, new CheckoutObserver2(checkoutActivity, index));
  }
}
