/*
 * Reacts to LiveData changes for the delivery-address fragment, with the int type choosing which
 * value is expected and how the screen answers. The cases fill the list and restore the selected
 * address, drop a removed address and pick a replacement, save a chosen address and leave the
 * stores screen, and toggle the progress bar. Others ask the host listener to retry or add an
 * address, show the retry or sign-in error panel, toast a connection error, or show an
 * unsupported-address dialog. All cases share the fragment's adapter, viewModel.selectedAddress
 * and optional listener, and several toggle the same container, list and error views, so the last
 * value delivered decides what stays visible.
 */
package app.delivery;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.garritra.R;
import com.garritra.models.DeliveryAddress;
import com.garritra.ui.home.MainActivity;
import com.garritra.ui.stores.StoresActivity;

import app.cart.list.ActionClickListener;
import collections.ListUtils;
import app.listeners.DialogHelper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import intrinsics.Checks;

public final /* synthetic */ class DeliveryObserver implements Observer {
    /**
     * Case 0 expects a list of addresses, cases 1 and 2 a DeliveryAddress, and every other value a
     * Boolean. Values above 7 all take the dialog branch.
     */
    public final /* synthetic */ int type;
    public final /* synthetic */ DeliveryAddressFragment fragment;

    public /* synthetic */ DeliveryObserver(DeliveryAddressFragment deliveryAddressFragment, int i) {
        this.type = i;
        this.fragment = deliveryAddressFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object obj) {
        DeliveryAddressFragment.DeliveryAddressListener deliveryAddressListener;
        switch (this.type) {
            case 0:
                List<DeliveryAddress> list = (List) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                View view = fragment.getView(R.id.addNewAddressContainer);
                Checks.checkNotNullExpressionValue(view, "addNewAddressContainer");
                // The add-new-address container becomes visible (0 is View.VISIBLE) for every
                // list, empty or not. The list view itself is shown only when there are items.
                view.setVisibility(0);
                Checks.checkNotNullExpressionValue(list, "it");
                if (!list.isEmpty()) {
                    RecyclerView recyclerView = (RecyclerView) fragment.getView(R.id.recyclerView);
                    Checks.checkNotNullExpressionValue(recyclerView, "recyclerView");
                    recyclerView.setVisibility(0);
                    // The adapter receives the same ArrayList instance, so the delivered value
                    // must be an ArrayList.
                    ArrayList<DeliveryAddress> arrayList = (ArrayList) list;
                    fragment.adapter.setItems(arrayList);
                    // Find the position of the currently selected address, -1 if absent
                    Iterator<DeliveryAddress> it = arrayList.iterator();
                    // i2 counts items whose id differs from the selected one. A match breaks out
                    // with i2 as that item's index, and running off the end resets it to -1. For
                    // ids [7, 9, 12] and a selected id of 9, the loop stops with i2 = 1. With no
                    // selected address nothing matches, so i2 ends as -1.
                    int i2 = 0;
                    while (true) {
                        if (!it.hasNext()) {
                            i2 = -1;
                            break;
                        }
                        DeliveryAddress next = it.next();
                        DeliveryAddressViewModel deliveryAddressViewModel = fragment.viewModel;
                        // viewModel must be set before this observer fires. If it is still null,
                        // throwUninitializedPropertyAccessException is called with the property
                        // name before the throw null.
                        if (deliveryAddressViewModel == null) {
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        DeliveryAddress deliveryAddress = deliveryAddressViewModel.selectedAddress;
                        if (!(deliveryAddress != null && next.getId() == deliveryAddress.getId())) {
                            i2++;
                        } else {
                            break;
                        }
                    }
                    if (i2 > -1) {
                        DeliveryAddressViewModel deliveryAddressViewModel2 = fragment.viewModel;
                        if (deliveryAddressViewModel2 == null) {
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        // The selection is replaced by the list's own object with the same id, so
                        // later id checks and the highlight use the freshly loaded instance rather
                        // than the older one.
                        deliveryAddressViewModel2.selectedAddress = list.get(i2);
                        DeliveryAddressViewModel deliveryAddressViewModel3 = fragment.viewModel;
                        if (deliveryAddressViewModel3 == null) {
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        }
                        DeliveryAddress deliveryAddress2 = deliveryAddressViewModel3.selectedAddress;
                        Checks.checkNotNull(deliveryAddress2);
                        fragment.selectAddress(deliveryAddress2, true);
                    }
                }
                // The listener is told the selection after every list update. It gets whatever
                // selectedAddress holds: the earlier object when its id is missing from the new
                // list, or null when nothing was selected.
                DeliveryAddressFragment.DeliveryAddressListener deliveryAddressListener2 = fragment.listener;
                if (deliveryAddressListener2 != null) {
                    DeliveryAddressViewModel deliveryAddressViewModel4 = fragment.viewModel;
                    if (deliveryAddressViewModel4 != null) {
                        deliveryAddressListener2.onAddressSelected(deliveryAddressViewModel4.selectedAddress);
                        return;
                    } else {
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                } else {
                    return;
                }
            case 1:
                // An address that left the list is compared by id with the selection before
                // anything changes, and the selection is cleared first when they match.
                DeliveryAddress deliveryAddress3 = (DeliveryAddress) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                DeliveryAddressViewModel deliveryAddressViewModel5 = fragment.viewModel;
                if (deliveryAddressViewModel5 == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
                DeliveryAddress deliveryAddress4 = deliveryAddressViewModel5.selectedAddress;
                boolean z = deliveryAddress4 != null && deliveryAddress4.getId() == deliveryAddress3.getId();
                if (z) {
                    deliveryAddressViewModel5.selectedAddress = null;
                }
                // remove(Object) drops the entry by equals(), while the selection test above uses
                // ids. notifyDataSetChanged then redraws the whole list.
                fragment.adapter.getItems().remove(deliveryAddress3);
                fragment.adapter.notifyDataSetChanged();
                if (z) {
                    // When the removed address was the selection, the first remaining item becomes
                    // the new selection. It is reported to the listener, highlighted through
                    // selectAddress, and saved to userManager as the delivery address, and the
                    // selected store is reset to null.
                    if (!fragment.adapter.getItems().isEmpty()) {
                        DeliveryAddress deliveryAddress5 = (DeliveryAddress) ListUtils.first(fragment.adapter.getItems());
                        deliveryAddressViewModel5.selectedAddress = deliveryAddress5;
                        DeliveryAddressFragment.DeliveryAddressListener deliveryAddressListener3 = fragment.listener;
                        if (deliveryAddressListener3 != null) {
                            deliveryAddressListener3.onAddressSelected(deliveryAddress5);
                        }
                        fragment.selectAddress(deliveryAddress5, true);
                        deliveryAddressViewModel5.userManager.setDeliveryAddress(deliveryAddress5);
                        deliveryAddressViewModel5.userManager.setSelectedStore(null);
                    } else {
                        // With no addresses left, the saved delivery address is cleared and the
                        // listener's onCloseRequested is called.
                        deliveryAddressViewModel5.userManager.setDeliveryAddress(null);
                        DeliveryAddressFragment.DeliveryAddressListener deliveryAddressListener4 = fragment.listener;
                        if (deliveryAddressListener4 != null) {
                            deliveryAddressListener4.onCloseRequested();
                        }
                    }
                } else {
                    // Removing an address that was not selected keeps the selection and only
                    // reports it to the listener again.
                    DeliveryAddress deliveryAddress6 = deliveryAddressViewModel5.selectedAddress;
                    DeliveryAddressFragment.DeliveryAddressListener deliveryAddressListener5 = fragment.listener;
                    if (deliveryAddressListener5 != null) {
                        deliveryAddressListener5.onAddressSelected(deliveryAddress6);
                    }
                }
                return;
            case 2:
                DeliveryAddress deliveryAddress7 = (DeliveryAddress) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullExpressionValue(deliveryAddress7, "it");
                // A detached fragment has no activity, and then the address is not saved either.
                Activity activity = fragment.getActivity();
                if (activity != null) {
                    DeliveryAddressViewModel deliveryAddressViewModel6 = fragment.viewModel;
                    if (deliveryAddressViewModel6 == null) {
                        Checks.throwUninitializedPropertyAccessException("viewModel");
                        throw null;
                    }
                    // The chosen address is saved as the delivery address and the selected store
                    // reset before the screen is left.
                    deliveryAddressViewModel6.userManager.setDeliveryAddress(deliveryAddress7);
                    deliveryAddressViewModel6.userManager.setSelectedStore(null);
                    // The host is cast to StoresActivity, so this case needs that host or the cast
                    // throws. With isBack set, it returns RESULT_OK (-1) to its caller, and
                    // otherwise it opens MainActivity. In both paths the activity then finishes.
                    if (((StoresActivity) activity).isBack) {
                        activity.setResult(-1);
                    } else {
                        fragment.startActivity(MainActivity.createIntent(activity));
                    }
                    activity.finish();
                    return;
                }
                return;
            case 3:
                Boolean bool = (Boolean) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullExpressionValue(bool, "it");
                // true hides the container, list and error view (8 is View.GONE) and shows the
                // progress bar. false only hides the progress bar and leaves the other views for
                // cases 0, 5 and 7 to set.
                if (bool.booleanValue()) {
                    View view2 = fragment.getView(R.id.addNewAddressContainer);
                    Checks.checkNotNullExpressionValue(view2, "addNewAddressContainer");
                    view2.setVisibility(8);
                    RecyclerView recyclerView2 = (RecyclerView) fragment.getView(R.id.recyclerView);
                    Checks.checkNotNullExpressionValue(recyclerView2, "recyclerView");
                    recyclerView2.setVisibility(8);
                    View view3 = fragment.getView(R.id.errorView);
                    Checks.checkNotNullExpressionValue(view3, "errorView");
                    view3.setVisibility(8);
                    ProgressBar progressBar = (ProgressBar) fragment.getView(R.id.progressBar);
                    Checks.checkNotNullExpressionValue(progressBar, "progressBar");
                    progressBar.setVisibility(0);
                    return;
                }
                ProgressBar progressBar2 = (ProgressBar) fragment.getView(R.id.progressBar);
                Checks.checkNotNullExpressionValue(progressBar2, "progressBar");
                progressBar2.setVisibility(8);
                return;
            case 4:
                Boolean bool2 = (Boolean) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullExpressionValue(bool2, "it");
                // Both values reach the listener: true asks for a retry and false asks to add an
                // address. No view changes in this case.
                if (bool2.booleanValue()) {
                    deliveryAddressListener = fragment.listener;
                    if (deliveryAddressListener != null) {
                        deliveryAddressListener.onRetryRequested();
                    }
                } else {
                    deliveryAddressListener = fragment.listener;
                    if (deliveryAddressListener != null) {
                        deliveryAddressListener.onAddAddressRequested();
                    }
                }
                return;
            case 5:
                Boolean bool3 = (Boolean) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullExpressionValue(bool3, "it");
                // true asks the listener to add an address, hides the container and list, and
                // shows the error view, whose button reloads addresses. false only hides the error
                // view.
                if (bool3.booleanValue()) {
                    DeliveryAddressFragment.DeliveryAddressListener deliveryAddressListener6 = fragment.listener;
                    if (deliveryAddressListener6 != null) {
                        deliveryAddressListener6.onAddAddressRequested();
                    }
                    View view4 = fragment.getView(R.id.addNewAddressContainer);
                    Checks.checkNotNullExpressionValue(view4, "addNewAddressContainer");
                    view4.setVisibility(8);
                    RecyclerView recyclerView3 = (RecyclerView) fragment.getView(R.id.recyclerView);
                    Checks.checkNotNullExpressionValue(recyclerView3, "recyclerView");
                    recyclerView3.setVisibility(8);
                    View view5 = fragment.getView(R.id.errorView);
                    ((AppCompatTextView) view5.findViewById(R.id.errorBtn)).setOnClickListener(new DeliveryClickListener(fragment, 1));
                    // setOnClickListener replaces any earlier listener, so errorBtn runs whichever
                    // of this retry action or case 7's ActionClickListener was set last.
                    view5.setVisibility(0);
                    return;
                }
                View view6 = fragment.getView(R.id.errorView);
                Checks.checkNotNullExpressionValue(view6, "errorView");
                view6.setVisibility(8);
                return;
            case 6:
                Boolean bool4 = (Boolean) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullExpressionValue(bool4, "it");
                if (bool4.booleanValue()) {
                    // On true the adapter is redrawn, and then a long toast (1 is
                    // Toast.LENGTH_LONG) is shown with the application context. No toast appears
                    // when the fragment has no activity, and false does nothing.
                    fragment.adapter.notifyDataSetChanged();
                    FragmentActivity activity2 = fragment.getActivity();
                    if (activity2 != null) {
                        String string = activity2.getString(R.string.error_connection_with_try_again);
                        Checks.checkNotNullExpressionValue(string, "activity.getString(R.str\u2026onnection_with_try_again)");
                        Toast.makeText(activity2.getApplicationContext(), string, 1).show();
                        return;
                    }
                    return;
                }
                return;
            case 7:
                Boolean bool5 = (Boolean) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullExpressionValue(bool5, "it");
                // true turns the error panel into the unauthorized message with a sign-up button
                // handled by ActionClickListener, hiding the container and list. false hides the
                // error view.
                if (bool5.booleanValue()) {
                    View view7 = fragment.getView(R.id.addNewAddressContainer);
                    Checks.checkNotNullExpressionValue(view7, "addNewAddressContainer");
                    view7.setVisibility(8);
                    RecyclerView recyclerView4 = (RecyclerView) fragment.getView(R.id.recyclerView);
                    Checks.checkNotNullExpressionValue(recyclerView4, "recyclerView");
                    recyclerView4.setVisibility(8);
                    View view8 = fragment.getView(R.id.errorView);
                    ((AppCompatTextView) view8.findViewById(R.id.errorMessage)).setText(fragment.getString(R.string.error_unauthorized_delivery_addresses));
                    ((AppCompatTextView) view8.findViewById(R.id.errorBtn)).setText(fragment.getString(R.string.login_sign_up));
                    ((AppCompatTextView) view8.findViewById(R.id.errorBtn)).setOnClickListener(new ActionClickListener(fragment, view8));
                    view8.setVisibility(0);
                    return;
                }
                View view9 = fragment.getView(R.id.errorView);
                Checks.checkNotNullExpressionValue(view9, "errorView");
                view9.setVisibility(8);
                return;
            default:
                Boolean bool6 = (Boolean) obj;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullExpressionValue(bool6, "it");
                if (bool6.booleanValue()) {
                    Context context = fragment.getContext();
                    if (context != null) {
                        // Every type above 7 lands here and expects a Boolean. true shows an
                        // information dialog with null as its last argument, and nothing is shown
                        // without a context.
                        DialogHelper dialogHelper = DialogHelper.INSTANCE;
                        String string2 = fragment.getString(R.string.error_address_temporarily_not_supported_title);
                        String string3 = fragment.getString(R.string.error_address_temporarily_not_supported_message);
                        Checks.checkNotNullExpressionValue(string3, "getString(R.string.error\u2026ly_not_supported_message)");
                        dialogHelper.showInfoDialog(context, string2, string3, null);
                    }
                }
                return;
        }
    }
}
