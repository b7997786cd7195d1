/*
 * Routes a click to one of fourteen handlers by storing, per constructor, an action code, the
 * owning screen or view holder, and the item the click concerns. The constructor's parameter types
 * fix the code. onClick switches on that code, casts target and item back to the matching types
 * and calls the paired private method. Most handlers just forward the item to a listener or method
 * on the owner. The two store handlers open the store's coordinates in a maps app, the delivery
 * handler starts the phone number screen for a result, and the modifier handler edits the
 * adapter's selection list and refreshes the affected rows.
 */
package app.cart.list;

import android.content.Context;
import android.content.pm.PackageManager;
import android.view.View;

import app.cart2.CachedViewHolder;

import app.delivery.DeliveryAddressFragment;

import app.home.fragment.MenuFragment;

import app.listeners.MapsLauncher;

import app.orders2.OrderItemViewHolder;

import app.rewards2.RewardHolder;

import app.selection.CreditCardViewHolder;

import com.garritra.models.Coupon;
import com.garritra.models.CreditCard;
import com.garritra.models.GroupItem;
import com.garritra.models.Order;
import com.garritra.models.OrderItem;
import com.garritra.models.Product;
import com.garritra.models.ProductModifierItem;
import com.garritra.models.Reward;
import com.garritra.models.SelectedModifierItem;
import com.garritra.models.Store;
import com.garritra.ui.coupons.CouponsActivity;
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity;
import com.garritra.ui.orderDetails.OrderDetailsActivity;
import com.garritra.ui.stores.details.StoreDetailsActivity;

import collections.ListUtils;

import home.SecondaryListenerViewHolder;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;
import java.util.Objects;

import ui.viewholder.ListenerViewHolder;

import app.modifiers.ModifierViewHolder;
import modifiers.ModifierItemAdapter;

import checks.Checks;

public final class ActionClickListener implements View.OnClickListener {

    /**
     * Code set by the constructor that built this listener; onClick uses it to pick the handler
     * and the types to cast target and item back to. Values run from 0 to 13, each set by exactly
     * one constructor.
     */
    public final int action;
    /**
     * Screen, fragment or view holder that receives the click; for codes 7 and 13 it also supplies
     * the package manager and context for the maps launch.
     */
    public final Object target;
    /**
     * Payload handed on to the owner; for code 12 it is the clicked View itself, used only for its
     * context.
     */
    public final Object item;

    /**
     * Constructors only store references; nothing runs until onClick, which then works on these
     * same objects.
     */
    public ActionClickListener(GroupViewHolder groupViewHolder, GroupItem groupItem) {
        this.action = 0;
        this.target = groupViewHolder;
        this.item = groupItem;
    }

    public ActionClickListener(RelatedItemViewHolder relatedItemViewHolder, Product product) {
        this.action = 1;
        this.target = relatedItemViewHolder;
        this.item = product;
    }

    /**
     * Code numbers do not follow constructor order: this one is 5 while the coupon constructors
     * below are 2 and 3, so the switch in onClick is the one place that pairs a code with its
     * handler.
     */
    public ActionClickListener(MenuFragment menuFragment, Order order) {
        this.action = 5;
        this.target = menuFragment;
        this.item = order;
    }

    /**
     * Codes 6 and 8 both forward an OrderItem but from different holder types, which is why there
     * are two orderItemClickListener overloads.
     */
    public ActionClickListener(SecondaryListenerViewHolder secondaryListenerViewHolder, OrderItem orderItem) {
        this.action = 6;
        this.target = secondaryListenerViewHolder;
        this.item = orderItem;
    }

    public ActionClickListener(CouponsActivity couponsActivity, Coupon coupon) {
        this.action = 2;
        this.target = couponsActivity;
        this.item = coupon;
    }

    public ActionClickListener(CachedViewHolder cachedViewHolder, Coupon coupon) {
        this.action = 3;
        this.target = cachedViewHolder;
        this.item = coupon;
    }

    public ActionClickListener(CreditCardViewHolder creditCardViewHolder, CreditCard creditCard) {
        this.action = 4;
        this.target = creditCardViewHolder;
        this.item = creditCard;
    }

    public ActionClickListener(OrderItemViewHolder orderItemViewHolder, OrderItem orderItem) {
        this.action = 8;
        this.target = orderItemViewHolder;
        this.item = orderItem;
    }

    public ActionClickListener(RewardHolder rewardHolder, Reward reward) {
        this.action = 9;
        this.target = rewardHolder;
        this.item = reward;
    }

    public ActionClickListener(ListenerViewHolder listenerViewHolder, Reward reward) {
        this.action = 10;
        this.target = listenerViewHolder;
        this.item = reward;
    }

    public ActionClickListener(ModifierViewHolder modifierFragment, ProductModifierItem productModifierItem) {
        this.action = 11;
        this.target = modifierFragment;
        this.item = productModifierItem;
    }

    /**
     * Code 12 carries the clicked View instead of a model object.
     */
    public ActionClickListener(DeliveryAddressFragment deliveryAddressFragment, View view) {
        this.action = 12;
        this.target = deliveryAddressFragment;
        this.item = view;
    }

    /**
     * Codes 7 and 13 run the same maps steps but need separate codes because the owning activity
     * types differ.
     */
    public ActionClickListener(OrderDetailsActivity orderDetailsActivity, Store store) {
        this.action = 7;
        this.target = orderDetailsActivity;
        this.item = store;
    }

    public ActionClickListener(StoreDetailsActivity storeDetailsActivity, Store store) {
        this.action = 13;
        this.target = storeDetailsActivity;
        this.item = store;
    }

    @Override
    public final void onClick(View v) {
        // Each case casts target and item to the types its constructor stored, so a case and its
        // constructor must change together or the casts throw ClassCastException.
        switch (this.action) {
            case 0:
                groupClickListener((GroupViewHolder) this.target, (GroupItem) this.item);
                break;
            case 1:
                relatedItemClickListener((RelatedItemViewHolder) this.target, (Product) this.item);
                break;
            case 2:
                couponsActivity((CouponsActivity) this.target, (Coupon) this.item);
                break;
            case 3:
                editCouponClickListener((CachedViewHolder) this.target, (Coupon) this.item);
                break;
            case 4:
                creditCardClickListener((CreditCardViewHolder) this.target, (CreditCard) this.item);
                break;
            case 5:
                orderClickListener((MenuFragment) this.target, (Order) this.item);
                break;
            case 6:
                orderItemClickListener((SecondaryListenerViewHolder) this.target, (OrderItem) this.item);
                break;
            case 7:
                storePickUpAddressClickListener((OrderDetailsActivity) this.target, (Store) this.item);
                break;
            case 8:
                orderItemClickListener((OrderItemViewHolder) this.target, (OrderItem) this.item);
                break;
            case 9:
                secondaryDeliveryClickListener((RewardHolder) this.target, (Reward) this.item);
                break;
            case 10:
                rewardClickListener((ListenerViewHolder) this.target, (Reward) this.item);
                break;
            case 11:
                ModifierClickListener((ModifierViewHolder) this.target, (ProductModifierItem) this.item);
                break;
            case 12:
                phoneNumberClickListener((DeliveryAddressFragment) this.target, (View) this.item);
                break;
            // Handles code 13, the only value the constructors leave for this branch, coming from
            // StoreDetailsActivity.
            default:
                storePickUpAddressClickListener((StoreDetailsActivity) this.target, (Store) this.item);
                break;
        }
    }

    private void groupClickListener(GroupViewHolder groupViewHolder, GroupItem groupItem) {
        Checks.checkParameter(groupViewHolder, "this$0");
        Checks.checkParameter(groupItem, "$item");
        // The click asks the holder's group listener to remove this group; nothing else is done
        // here.
        groupViewHolder.groupListener.onRemoveGroup(groupItem);
    }

    private void relatedItemClickListener(RelatedItemViewHolder relatedItemViewHolder, Product product) {
        Checks.checkParameter(relatedItemViewHolder, "this$0");
        Checks.checkParameter(product, "$product");
        relatedItemViewHolder.listener.onItemClick(product);
    }

    private void couponsActivity(CouponsActivity couponsActivity, Coupon coupon) {
        Checks.checkParameter(couponsActivity, "this$0");
        Checks.checkParameter(coupon, "$coupon");
        // The activity itself consumes the coupon here, whereas code 3 goes through the cached
        // holder's listener.
        couponsActivity.consume(coupon);
    }

    private void editCouponClickListener(CachedViewHolder cachedViewHolder, Coupon coupon) {
        Checks.checkParameter(cachedViewHolder, "this$0");
        Checks.checkParameter(coupon, "$coupon");
        cachedViewHolder.listener.consume(coupon);
    }

    private void creditCardClickListener(CreditCardViewHolder creditCardViewHolder, CreditCard creditCard) {
        Checks.checkParameter(creditCardViewHolder, "this$0");
        Checks.checkParameter(creditCard, "$creditCard");
        creditCardViewHolder.listener.consume(creditCard);
    }

    private void orderClickListener(MenuFragment menuFragment, Order order) {
        Checks.checkParameter(menuFragment, "this$0");
        Checks.checkParameter(order, "$order");
        // The order details are opened through the menu fragment rather than through a listener.
        menuFragment.openOrderDetails(order);
    }

    private void orderItemClickListener(SecondaryListenerViewHolder secondaryListenerViewHolder, OrderItem orderItem) {
        Checks.checkParameter(secondaryListenerViewHolder, "this$0");
        Checks.checkParameter(orderItem, "$item");
        secondaryListenerViewHolder.listener.consume(orderItem);
    }

    private void storePickUpAddressClickListener(OrderDetailsActivity orderDetailsActivity, Store store) {
        Checks.checkParameter(orderDetailsActivity, "this$0");
        Checks.checkParameter(store, "$store");
        PackageManager packageManager = orderDetailsActivity.getPackageManager();
        Checks.checkNotNullValue(packageManager, "packageManager");
        String name = store.getName();
        // A null store name becomes an empty string, so the launcher always receives a non-null
        // label along with the store's latitude and longitude.
        MapsLauncher.openInMaps(orderDetailsActivity, packageManager, store.getLat(), store.getLng(), name == null ? "" : name);
    }

    private void orderItemClickListener(OrderItemViewHolder orderItemViewHolder, OrderItem orderItem) {
        Checks.checkParameter(orderItemViewHolder, "this$0");
        Checks.checkParameter(orderItem, "$orderItem");
        orderItemViewHolder.listener.consume(orderItem);
    }

    /**
     * Codes 9 and 10 differ only in holder type; both end at onRewardSelected with the same
     * reward.
     */
    private void secondaryDeliveryClickListener(RewardHolder rewardHolder, Reward reward) {
        Checks.checkParameter(rewardHolder, "this$0");
        Checks.checkParameter(reward, "$reward");
        rewardHolder.listener.onRewardSelected(reward);
    }

    private void rewardClickListener(ListenerViewHolder listenerViewHolder, Reward reward) {
        Checks.checkParameter(listenerViewHolder, "this$0");
        Checks.checkParameter(reward, "$reward");
        listenerViewHolder.listener.onRewardSelected(reward);
    }

    /**
     * Tapping a selected modifier deselects it. Tapping an unselected one adds it with the
     * adapter's group id, first evicting the newest selection if maxSelections is reached.
     */
    private void ModifierClickListener(ModifierViewHolder modifierFragment, ProductModifierItem productModifierItem) {
        Checks.checkParameter(modifierFragment, "this$0");
        Checks.checkParameter(productModifierItem, "$modifierItem");
        ModifierItemAdapter modifierItemAdapter = modifierFragment.adapter;
        // Throws NullPointerException when the holder has no adapter, before any selection is
        // changed.
        Objects.requireNonNull(modifierItemAdapter);
        // The tap toggles: the branch depends on whether the adapter already holds a selection for
        // this modifier's id.
        if (modifierItemAdapter.isSelected(productModifierItem.getId())) {
            // The result of getSelection is cast to ArrayList, so it must be that concrete type.
            // Only its first entry is removed from selectedItems.
            ArrayList selection = (ArrayList) modifierItemAdapter.getSelection(productModifierItem.getId());
            if (!selection.isEmpty()) {
                modifierItemAdapter.selectedItems.remove((SelectedModifierItem) selection.get(0));
            }
            // Rebinds the tapped row so its checked state redraws; indexOf gives -1 if the item is
            // not among the adapter's items.
            modifierItemAdapter.notifyItemChanged(modifierItemAdapter.items.indexOf(productModifierItem));
            // Once the last selection is gone, the callback receives the group id as an Integer
            // rather than the list, so its consumer gets two different types.
            modifierItemAdapter.selectionCallback.consume(modifierItemAdapter.selectedItems.isEmpty() ? Integer.valueOf(modifierItemAdapter.groupId) : modifierItemAdapter.selectedItems);
            // Returning here keeps a deselect tap from falling through into the add path.
            return;
        }
        // at the selection limit: drop the most recent selection before adding the new one
        if (modifierItemAdapter.selectedItems.size() >= modifierItemAdapter.maxSelections) {
            SelectedModifierItem selectedModifierItem = ListUtils.getLast(modifierItemAdapter.selectedItems);
            // The evicted entry holds only a modifier id, so its row is found by scanning items
            // for every ProductModifierItem with that id.
            Iterable<ProductModifierItem> iterable = modifierItemAdapter.items;
            Collection arrayList = new ArrayList();
            for (Object element : iterable) {
                if (((ProductModifierItem) element).getId() == selectedModifierItem.getModifierId()) {
                    arrayList.add(element);
                }
            }
            List list = (List) arrayList;
            // The first matching item's row is refreshed; when no item matches, -1 is passed
            // instead.
            modifierItemAdapter.notifyItemChanged(list.isEmpty() ? -1 : modifierItemAdapter.items.indexOf((ProductModifierItem) list.get(0)));
            // Example: with maxSelections 1 and A selected, tapping B finds the list full (1 >=
            // 1), refreshes and removes A, then adds B, leaving only B.
            modifierItemAdapter.selectedItems.remove(selectedModifierItem);
        }
        // Each new entry pairs the tapped item's id with the adapter's groupId.
        modifierItemAdapter.selectedItems.add(new SelectedModifierItem(productModifierItem.getId(), modifierItemAdapter.groupId));
        modifierItemAdapter.notifyItemChanged(modifierItemAdapter.items.indexOf(productModifierItem));
        // After an add the list holds at least the new entry, so the callback gets the list
        // itself.
        modifierItemAdapter.selectionCallback.consume(modifierItemAdapter.selectedItems);
    }

    private void phoneNumberClickListener(DeliveryAddressFragment scheduledDeliveryFragment, View refreshOptionsScreen) {
        Checks.checkParameter(scheduledDeliveryFragment, "this$0");
        PhoneNumberActivity.Companion companion = PhoneNumberActivity.Companion;
        // The context comes from the clicked view, not from the fragment.
        Context requireContext = refreshOptionsScreen.getContext();
        Checks.checkNotNullValue(requireContext, "context");
        // The result comes back to this fragment's onActivityResult with request code 829.
        scheduledDeliveryFragment.startActivityForResult(companion.newIntent(requireContext, false), 829);
    }

    /**
     * Same steps as the OrderDetailsActivity overload, used for code 13.
     */
    private void storePickUpAddressClickListener(StoreDetailsActivity storePickUpAddressClickListener, Store store) {
        Checks.checkParameter(storePickUpAddressClickListener, "this$0");
        Checks.checkParameter(store, "$store");
        PackageManager packageManager = storePickUpAddressClickListener.getPackageManager();
        Checks.checkNotNullValue(packageManager, "packageManager");
        String name = store.getName();
        MapsLauncher.openInMaps(storePickUpAddressClickListener, packageManager, store.getLat(), store.getLng(), name == null ? "" : name);
    }
}
