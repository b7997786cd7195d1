/*
 * Unwraps a Boolean to a primitive after checking that the activity and the value are non-null,
 * reporting failures under the given names.
 */
package checkout;

import com.garritra.ui.checkout.CheckoutActivity;

import checks.Checks;

public final class BooleanChecker {
  public static boolean requireBoolean(CheckoutActivity checkoutActivity, String parameterName, Boolean value, String expression) {
    Checks.checkNotNullParameter(checkoutActivity, parameterName);
    Checks.checkNotNullExpressionValue(value, expression);
    boolean booleanValue = value.booleanValue();
    return booleanValue;
  }
}
