/*
 * Click handler that closes an AlertDialog. Every switch branch, including the default, runs the
 * same steps. The variant given to the constructor therefore does not change what a click does; it
 * only chooses which identical branch runs.
 */
package app.listeners;

import android.view.View;

import checks.Checks;
import androidx.appcompat.app.AlertDialog;

public final class DismissDialogListener implements View.OnClickListener {
	/**
	 * Any int is accepted; negative values or values above 6 take the default branch, which also
	 * dismisses.
	 */
	public final int variant;
	public final AlertDialog alert;

	public DismissDialogListener(AlertDialog alert, int variant) {
		this.variant = variant;
		this.alert = alert;
	}

	@Override
	public final void onClick(View view) {
		// The clicked view argument is not used; only the dialog captured at construction is
		// closed.
		switch (this.variant) {
			case 0: {
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 1: {
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 2: {
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 3: {
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 4: {
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 5: {
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			case 6: {
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
			default: {
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				alert.dismiss();
				return;
			}
		}
	}
}
