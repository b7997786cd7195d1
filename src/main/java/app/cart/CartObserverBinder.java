/*
 * Null-checks receiver, naming it by expression on failure, then observes liveData under owner
 * with a new CartObserver for fragment and type; receiver is otherwise unused.
 */
package app.cart;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.r_2;

import app.common.LiveDataExtensions;

import kotlin.jvm.internal.Intrinsics;

public final class CartObserverBinder {
   public static void bind(LifecycleOwner receiver, String expression, CartFragment fragment, int type, r_2 liveData, LifecycleOwner owner) {
      Intrinsics.checkNotNullExpressionValue(receiver, expression);
      LiveDataExtensions.observe(liveData, owner, new CartObserver(fragment, type));
   }
}
