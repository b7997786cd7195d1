/*
 * Calls loadStoreList on the CheckoutViewModel given at construction each time the dialog it is
 * registered on is dismissed, whatever closed the dialog.
 */
package app.listeners;

import android.content.DialogInterface;

import app.callbacks.CheckoutViewModel;
import checks.Checks;

public final class DismissViewModelListener implements DialogInterface.OnDismissListener {
	public final CheckoutViewModel viewModel;

	@Override
	public final void onDismiss(DialogInterface dialogInterface) {
		CheckoutViewModel checkoutViewModel = this.viewModel;
		Checks.checkParameterNotNull(checkoutViewModel, "$viewModel");
		checkoutViewModel.loadStoreList();
	}

	public DismissViewModelListener(CheckoutViewModel viewModel) {
		this.viewModel = viewModel;
	}
}
