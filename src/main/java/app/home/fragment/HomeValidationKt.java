/*
 * Checks menuFragment for null under the label str and bool under str2, then returns bool's value.
 */
package app.home.fragment;

import runtime.Checks;

public final class HomeValidationKt {
    public static boolean requireFlag(MenuFragment menuFragment, String str, Boolean bool, String str2) {
        Checks.checkNotNullParameter(menuFragment, str);
        Checks.checkNotNullExpressionValue(bool, str2);
        return bool.booleanValue();
    }
}
