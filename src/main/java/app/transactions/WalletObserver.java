/*
 * Changes the TransactionsFragment's screen in response to view-model values: it switches the
 * recycler, empty, error and progress views, feeds the list adapter, and opens an info dialog for
 * payment results. Visibility codes are Android's View constants, 0 for VISIBLE and 8 for GONE.
 * Each Boolean branch changes only the views it names and leaves the others as earlier branches
 * set them. The final screen therefore depends on the order in which the streams emit. The owner
 * fragment is shared by all instances, and its views are looked up through findCachedView.
 */
package app.transactions;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.garritra.R;
import com.garritra.models.Ewallet;
import com.garritra.models.PaymentTransaction;

import java.util.List;

import app.creditcard.observers.DispatchClickListener;

import app.listeners.DialogHelper;

import intrinsics.Checks;

import resources.DrawableLoader;

/**
 * One observer class serves several LiveData streams. kind picks the branch in onChanged,
 * so each instance must be registered on a stream whose value type matches that branch's cast.
 */
public final class WalletObserver implements Observer {
    public final int kind;
    /**
     * Fragment whose cached views, adapter, listener and view model each branch reads or changes.
     */
    public final TransactionsFragment owner;

    public WalletObserver(TransactionsFragment transactionsFragment, int kind) {
        this.kind = kind;
        this.owner = transactionsFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        TransactionsFragment transactionsFragment = this.owner;
        switch (kind) {
            // The Ewallet value is not read; any emission only notifies the fragment's listener,
            // and it does nothing when no listener is set.
            case 0:
                Ewallet ewalletState = (Ewallet) obj;
                Checks.checkParameter(transactionsFragment, "this$0");
                TransactionsFragment.TransactionsListener transactionsListener = transactionsFragment.listener;
                if (transactionsListener != null) {
                    transactionsListener.onTransactionsResumed();
                    return;
                }
                return;
            case 1:
                List list = (List) obj;
                Checks.checkParameter(transactionsFragment, "this$0");
                // A new list means content is available: the empty and error views are hidden, the
                // recycler is shown, and the adapter gets the list.
                View emptyTransactionsView = transactionsFragment.findCachedView(R.id.emptyTransactionsView);
                Checks.checkExpression(emptyTransactionsView, "emptyTransactionsView");
                emptyTransactionsView.setVisibility(8);
                View transactionsRecyclerView = (RecyclerView) transactionsFragment.findCachedView(R.id.transactionsRecyclerView);
                Checks.checkExpression(transactionsRecyclerView, "transactionsRecyclerView");
                transactionsRecyclerView.setVisibility(0);
                View errorView = transactionsFragment.findCachedView(R.id.errorView);
                Checks.checkExpression(errorView, "errorView");
                errorView.setVisibility(8);
                transactionsFragment.transactionsAdapter.setItems(list);
                return;
            case 2:
                PaymentTransaction paymentTransaction = (PaymentTransaction) obj;
                Checks.checkParameter(transactionsFragment, "this$0");
                // A null transaction is ignored. Otherwise a dialog opens when the response code
                // or the response error is non-empty. For example, code "" with error "timeout"
                // shows a dialog, while both empty or null shows nothing.
                if (paymentTransaction != null) {
                    String responseCode = paymentTransaction.getResponseCode();
                    if (responseCode == null || responseCode.length() == 0) {
                        String responseError = paymentTransaction.getResponseError();
                        // Nothing to show when neither a code nor an error came back
                        if (responseError == null || responseError.length() == 0) {
                            return;
                        }
                    }
                    FragmentActivity activity = transactionsFragment.getActivity();
                    // getActivity() returns null when the fragment is not attached, and no dialog
                    // is shown then.
                    if (activity != null) {
                        DialogHelper.instance.showInfoDialog(activity, null, transactionsFragment.getViewModel().getTransactionErrorText(activity, paymentTransaction), null);
                        return;
                    }
                    return;
                }
                return;
            case 3:
                Boolean bool = (Boolean) obj;
                Checks.checkParameter(transactionsFragment, "this$0");
                Checks.checkExpression(bool, "it");
                // True swaps the recycler for the empty view. False hides only the empty view and
                // leaves the recycler as it was.
                if (bool.booleanValue()) {
                    View transactionsRecyclerView2 = (RecyclerView) transactionsFragment.findCachedView(R.id.transactionsRecyclerView);
                    Checks.checkExpression(transactionsRecyclerView2, "transactionsRecyclerView");
                    transactionsRecyclerView2.setVisibility(8);
                    View emptyTransactionsView2 = transactionsFragment.findCachedView(R.id.emptyTransactionsView);
                    Checks.checkExpression(emptyTransactionsView2, "emptyTransactionsView");
                    emptyTransactionsView2.setVisibility(0);
                } else {
                    View emptyTransactionsView3 = transactionsFragment.findCachedView(R.id.emptyTransactionsView);
                    Checks.checkExpression(emptyTransactionsView3, "emptyTransactionsView");
                    emptyTransactionsView3.setVisibility(8);
                }
                return;
            case 4:
                Boolean bool2 = (Boolean) obj;
                Checks.checkParameter(transactionsFragment, "this$0");
                Checks.checkExpression(bool2, "it");
                // True hides the list and fills the error view before showing it: the
                // no-connection icon goes in the top slot above the message, the message text is
                // set, and the button becomes a refresh button.
                if (bool2.booleanValue()) {
                    RecyclerView recyclerView = (RecyclerView) transactionsFragment.findCachedView(R.id.transactionsRecyclerView);
                    Checks.checkExpression(recyclerView, "transactionsRecyclerView");
                    recyclerView.setVisibility(8);
                    View errorView2 = transactionsFragment.findCachedView(R.id.errorView);
                    // Loads the icon with the error view's resources and a null theme.
                    Drawable errorIcon = DrawableLoader.getDrawable(errorView2.getResources(), R.drawable.ic_no_internet_connection, null);
                    ((AppCompatTextView) transactionsFragment.findCachedView(R.id.errorMessage)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, errorIcon, null, null);
                    ((AppCompatTextView) transactionsFragment.findCachedView(R.id.errorMessage)).setText(transactionsFragment.getString(R.string.error_connection_ewallet_transactions));
                    ((AppCompatTextView) transactionsFragment.findCachedView(R.id.errorBtn)).setText(transactionsFragment.getString(R.string.refresh));
                    ((AppCompatTextView) transactionsFragment.findCachedView(R.id.errorBtn)).setOnClickListener(new DispatchClickListener(transactionsFragment));
                    // The error view is made visible only after its content is set.
                    errorView2.setVisibility(0);
                } else {
                    // False hides the error view alone; the recycler's visibility is not restored
                    // here.
                    View errorView3 = transactionsFragment.findCachedView(R.id.errorView);
                    Checks.checkExpression(errorView3, "errorView");
                    errorView3.setVisibility(8);
                }
                return;
            case 5:
                Boolean bool3 = (Boolean) obj;
                Checks.checkParameter(transactionsFragment, "this$0");
                Checks.checkExpression(bool3, "it");
                // Adds or removes the adapter's loading row, independent of the progress bar used
                // in the default branch.
                if (bool3.booleanValue()) {
                    transactionsFragment.transactionsAdapter.showLoading();
                    return;
                } else {
                    transactionsFragment.transactionsAdapter.removeLoading();
                    return;
                }
            default:
                // The default branch covers every other kind and handles the initial load.
                Boolean bool4 = (Boolean) obj;
                Checks.checkParameter(transactionsFragment, "this$0");
                Checks.checkExpression(bool4, "it");
                // True shows only the progress bar, hiding the list and the error view. False
                // shows the list and hides the progress bar, but leaves the error view alone.
                if (bool4.booleanValue()) {
                    RecyclerView recyclerView2 = (RecyclerView) transactionsFragment.findCachedView(R.id.transactionsRecyclerView);
                    Checks.checkExpression(recyclerView2, "transactionsRecyclerView");
                    recyclerView2.setVisibility(8);
                    View errorView4 = transactionsFragment.findCachedView(R.id.errorView);
                    Checks.checkExpression(errorView4, "errorView");
                    errorView4.setVisibility(8);
                    View progressBar = (ProgressBar) transactionsFragment.findCachedView(R.id.progressBar);
                    Checks.checkExpression(progressBar, "progressBar");
                    progressBar.setVisibility(0);
                    return;
                }
                View transactionsRecyclerView3 = (RecyclerView) transactionsFragment.findCachedView(R.id.transactionsRecyclerView);
                Checks.checkExpression(transactionsRecyclerView3, "transactionsRecyclerView");
                transactionsRecyclerView3.setVisibility(0);
                View progressBar2 = (ProgressBar) transactionsFragment.findCachedView(R.id.progressBar);
                Checks.checkExpression(progressBar2, "progressBar");
                progressBar2.setVisibility(8);
                return;
        }
    }
}
