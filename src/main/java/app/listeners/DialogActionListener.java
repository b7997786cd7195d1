/*
 * Click handler for dialog buttons that may run a Function0 callback and then dismisses the
 * AlertDialog. The variant passed to the constructor picks a switch case. In cases 0 and 4 the
 * callback may be null and the dialog is still dismissed. Every other case, including the default,
 * invokes the callback before dismissing, and these cases differ only in the name string handed to
 * Checks.
 */
package app.listeners;

import android.view.View;

import androidx.appcompat.app.AlertDialog;

import kotlin.jvm.functions.Function0;
import checks.Checks;

public final class DialogActionListener implements View.OnClickListener {
	/**
	 * Chooses the switch case in onClick; any value outside 0 to 8 falls to the default case.
	 */
	public final int variant;
	public final AlertDialog alert;
	public final Function0 listener;

	public DialogActionListener(Function0 listener, AlertDialog alert, int variant) {
		this.variant = variant;
		this.listener = listener;
		this.alert = alert;
	}

	@Override
	public final void onClick(View view) {
		// Wherever a callback is invoked, it runs before dismiss, so an exception thrown from
		// invoke leaves the dialog showing.
		switch (this.variant) {
			case 0: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				// A null callback is accepted here, and the click then only closes the dialog.
				if (listener != null) {
					listener.invoke();
					alert.dismiss();
					return;
				}
				alert.dismiss();
				return;
			}
			// Cases 1 to 3 and 5 to 8 run identical steps; only the name strings passed to Checks
			// differ.
			case 1: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(listener, "$listener");
				Checks.checkParameterNotNull(alert, "$alert");
				listener.invoke();
				alert.dismiss();
				return;
			}
			case 2: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(listener, "$noThanksListener");
				Checks.checkParameterNotNull(alert, "$alert");
				listener.invoke();
				alert.dismiss();
				return;
			}
			case 3: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(listener, "$laterListener");
				Checks.checkParameterNotNull(alert, "$alert");
				listener.invoke();
				alert.dismiss();
				return;
			}
			// Behaves like case 0: a null callback is tolerated and the dialog is still dismissed.
			case 4: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(alert, "$alert");
				if (listener != null) {
					listener.invoke();
					alert.dismiss();
					return;
				}
				alert.dismiss();
				return;
			}
			case 5: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(listener, "$listener");
				Checks.checkParameterNotNull(alert, "$alert");
				listener.invoke();
				alert.dismiss();
				return;
			}
			case 6: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(listener, "$showDetailsListener");
				Checks.checkParameterNotNull(alert, "$this_apply");
				listener.invoke();
				alert.dismiss();
				return;
			}
			case 7: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(listener, "$confirmListener");
				Checks.checkParameterNotNull(alert, "$alert");
				listener.invoke();
				alert.dismiss();
				return;
			}
			case 8: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(listener, "$changeListener");
				Checks.checkParameterNotNull(alert, "$alert");
				listener.invoke();
				alert.dismiss();
				return;
			}
			default: {
				Function0 listener = this.listener;
				AlertDialog alert = this.alert;
				Checks.checkParameterNotNull(listener, "$confirmListener");
				Checks.checkParameterNotNull(alert, "$alert");
				listener.invoke();
				alert.dismiss();
				return;
			}
		}
	}
}
