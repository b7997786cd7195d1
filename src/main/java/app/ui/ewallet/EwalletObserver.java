/*
 * Observes two kinds of LiveData for the e-wallet transactions activity, and kind, fixed at
 * construction, picks the branch. Kind 0 receives a Profile and, once it carries an e-wallet,
 * writes the formatted balance and currency into the balance text, hides the progress bar and
 * shows the add-money button. Any other kind receives a Boolean and hides the title and balance
 * texts. Views come from the activity's findCachedView.
 */
package app.ui.ewallet;

import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.lifecycle.Observer;

import com.garritra.R;
import com.garritra.models.Ewallet;
import com.garritra.models.Profile;
import com.garritra.ui.ewallet.EwalletTransactionsActivity;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Arrays;
import java.util.Locale;

import runtime.Checks;

public final class EwalletObserver implements Observer {

    public final EwalletTransactionsActivity activity;
    public final int kind;

    public EwalletObserver(EwalletTransactionsActivity ewalletTransactionsActivity, int i2) {
        this.kind = i2;
        this.activity = ewalletTransactionsActivity;
    }

    @Override
    public final void onChanged(Object obj) {
        switch (this.kind) {
            case 0: {
                Profile profile = (Profile) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                Ewallet ewallet = profile != null ? profile.getEwallet() : null;
                // A null profile or a profile without an e-wallet leaves the loading state on
                // screen until a later value arrives.
                if (ewallet == null) {
                    return;
                }
                TextView textView = (TextView) activity.findCachedView(R.id.ewalletBalance);
                String string = activity.getString(R.string.ewallet_balance_in_title);
                Checks.checkNotNullExpression(string, "getString(R.string.ewallet_balance_in_title)");
                // The balance is grouped by thousands with up to two decimals, using US symbols
                // whatever the device locale, so 12345.678 becomes 12,345.68 and 1000 becomes
                // 1,000. It fills the first placeholder of the title string and the currency fills
                // the second.
                String format = String.format(string, Arrays.copyOf(new Object[]{new DecimalFormat("#,###.##", new DecimalFormatSymbols(Locale.US)).format(ewallet != null ? Double.valueOf(ewallet.getBalance()) : null), ewallet != null ? ewallet.getCurrency() : null}, 2));
                Checks.checkNotNullExpression(format, "format(format, *args)");
                textView.setText(format);
                ProgressBar progressBar = (ProgressBar) activity.findCachedView(R.id.balanceProgressBar);
                Checks.checkNotNullExpression(progressBar, "balanceProgressBar");
                // 8 and 0 are View.GONE and View.VISIBLE, which swap the spinner for the button.
                progressBar.setVisibility(8);
                Button button = (Button) activity.findCachedView(R.id.addMoneyBtn);
                Checks.checkNotNullExpression(button, "addMoneyBtn");
                button.setVisibility(0);
                return;
            }
            default: {
                Boolean bool = (Boolean) obj;
                Checks.checkNotNullParameter(activity, "this$0");
                // Any non-null value, true or false, hides both texts, and null changes nothing.
                if (bool != null) {
                    bool.booleanValue();
                    TextView textView2 = (TextView) activity.findCachedView(R.id.ewalletTitleTxt);
                    Checks.checkNotNullExpression(textView2, "ewalletTitleTxt");
                    textView2.setVisibility(8);
                    TextView textView3 = (TextView) activity.findCachedView(R.id.ewalletBalance);
                    Checks.checkNotNullExpression(textView3, "ewalletBalance");
                    textView3.setVisibility(8);
                    return;
                }
                return;
            }
        }
    }
}
