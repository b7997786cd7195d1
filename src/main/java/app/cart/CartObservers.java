package app.cart;

import androidx.lifecycle.l_2;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;

import x.Intrinsics;

public final class CartObservers {
   /**
    * Attaches a CartObserver of the given type to liveData for the lifetime of owner.
    */
   public static void observeState(l_2 receiver, String expression, CartFragment fragment, int type, r_2 liveData, l_2 owner) {
      Intrinsics.e(receiver, expression);
      LiveDataExtensions.observe(liveData, owner, new CartObserver(fragment, type));
   }
}
