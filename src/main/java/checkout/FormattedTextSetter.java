/*
 * Formats the pattern with the first count args, padding with nulls when count exceeds their
 * length, null-checks the result and displays it.
 */
package checkout;

import android.widget.TextView;

import checks.Checks;

import java.util.Arrays;

public final class FormattedTextSetter {
  public static void setFormattedText(Object[] args, int count, String pattern, String expression, TextView textView) {
    String text = String.format(pattern, Arrays.copyOf(args, count));
    Checks.checkNotNullExpressionValue(text, expression);
    textView.setText(text);
  }
}
