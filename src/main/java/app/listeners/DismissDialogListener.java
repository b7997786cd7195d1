package app.listeners;

import android.view.View;

import checks.Checks;
import dialogs.BaseDialog;

/**
 * Dismisses the given dialog on click. Every variant, including any value not listed, does the
 * same thing, so the variant only tells call sites apart.
 */
public final class DismissDialogListener implements View.OnClickListener {
	public final int variant;
	public final androidx.appcompat.app.b_2 alert;

	public DismissDialogListener(androidx.appcompat.app.b_2 alert, int variant) {
		this.variant = variant;
		this.alert = alert;
	}

	@Override
	public final void onClick(View view) {
		// A new variant needs no case, because the default branch already does the null check and
		// the dismissal.
		switch (this.variant) {
			case 0: {
				BaseDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 1: {
				BaseDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 2: {
				BaseDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 3: {
				BaseDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 4: {
				BaseDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 5: {
				BaseDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 6: {
				BaseDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			default: {
				BaseDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
		}
	}
}
