/*
 * Null-checks holder, first and second under the given names, throwing on the first null, then
 * returns EventBuilder.create(), which receives none of the arguments.
 */
package app.cart;

import ca.EventBuilder;

import reflection2.GenericHolder;

import kotlin.jvm.internal.Intrinsics;

public final class CartValidator {
   public static EventBuilder checkArguments(GenericHolder holder, String holderName, Throwable first, String firstName, Throwable second, String secondName) {
      Intrinsics.checkNotNullParameter(holder, holderName);
      Intrinsics.checkNotNullExpressionValue(first, firstName);
      Intrinsics.checkNotNullParameter(second, secondName);
      return EventBuilder.create();
   }
}
