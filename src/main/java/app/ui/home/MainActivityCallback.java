/*
 * Connects the home activity to the bottom navigation, lifecycle observers and a deep link lookup,
 * routing each event to a tab or to another activity. onChanged picks its branch by kind, while
 * onSuccess parses the opened link's path and switches on its first segment. Tab changes go
 * through activity.onNavigate or activity.selectTab, and other screens are started with explicit
 * intents.
 */
package app.ui.home;

import android.content.Intent;
import android.net.Uri;
import android.view.MenuItem;

import androidx.lifecycle.Observer;

import checks.Checks;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garritra.R;
import com.garritra.models.CartItemsCount;
import com.garritra.models.Store;
import com.garritra.ui.coupons.CouponsActivity;
import com.garritra.ui.ewallet.EwalletTransactionsActivity;
import com.garritra.ui.home.MainActivity;
import com.garritra.ui.productDetails.ProductDetailsActivity;

import java.util.List;

import linkdata.DeepLinkData;

import links.DeepLinkResult;

import app.clevertap.CleverTapWrapper;

import tasks.SuccessCallback;

/**
 * One callback type serves several sources. Kind picks the behaviour in onChanged, while onSuccess ignores
 * kind.
 */
public final class MainActivityCallback implements BottomNavigationView.OnNavigationItemSelectedListener, SuccessCallback, Observer {
    /**
     * Selects the branch in onChanged: 2 for store updates, 3 for cart counts, and any other value
     * for a Boolean event.
     */
    public final int kind;
    public final MainActivity activity;

    public MainActivityCallback(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public void onChanged(Object obj) {
        // Each branch casts obj to the type its source emits, so a kind paired with the wrong
        // source throws ClassCastException.
        switch (this.kind) {
            // A store change sends the activity to screen 0 and also sets the navigator's current
            // position to 0.
            case 2:
                Store store = (Store) obj;
                Checks.checkParameterNotNull(activity, "this$0");
                activity.onNavigate(0, null);
                activity.navigator.setCurrentPosition(0);
                return;
            case 3:
                // The cart count becomes the badge number; notificationBadgeHelper must already be
                // set when this observer fires.
                CartItemsCount cartItemsCount = (CartItemsCount) obj;
                Checks.checkParameterNotNull(activity, "this$0");
                CleverTapWrapper cleverTapWrapper = activity.notificationBadgeHelper;
                if (cleverTapWrapper != null) {
                    cleverTapWrapper.setBadgeCount(cartItemsCount.getItemsCount());
                    return;
                } else {
                    Checks.throwUninitialized("notificationBadgeHelper");
                    throw null;
                }
            default:
                // The Boolean's value is never read, so any emission resets the badge to 0.
                Boolean bool = (Boolean) obj;
                Checks.checkParameterNotNull(activity, "this$0");
                CleverTapWrapper cleverTapWrapper2 = activity.notificationBadgeHelper;
                if (cleverTapWrapper2 != null) {
                    cleverTapWrapper2.setBadgeCount(0);
                    return;
                } else {
                    Checks.throwUninitialized("notificationBadgeHelper");
                    throw null;
                }
        }
    }

    /**
     * Kind 0, the bottom navigation: each item shows its tab; profile shows the login screen (4)
     * to a guest.
     */
    @Override
    public boolean onNavigationItemSelected(MenuItem item) {
        int id = item.getItemId();
        // Any item id other than cart, orders or profile leaves screen at 0.
        int screen = 0;
        if (id == R.id.navigation_cart) {
            screen = 1;
        } else if (id == R.id.navigation_orders) {
            screen = 2;
        } else if (id == R.id.navigation_profile) {
            // Login state is read at click time, so the same profile item yields 3 or 4 depending
            // on it.
            screen = activity.viewModel.isUserLoggedIn() ? 3 : 4;
        }
        activity.onNavigate(screen, null);
        // Returning true lets BottomNavigationView show the item as selected.
        return true;
    }

    // Routes an opened deep link to the matching screen.
    @Override
    public void onSuccess(Object obj) {
        DeepLinkResult linkResult = (DeepLinkResult) obj;
        Checks.checkParameterNotNull(activity, "this$0");
        // A null result, data or link, or a path with no segments, makes the method return without
        // navigating.
        if (linkResult != null) {
            DeepLinkData data = linkResult.data;
            String firstSegment = null;
            String link;
            Uri uri;
            if (data != null && (link = data.link) != null) {
                uri = Uri.parse(link);
            } else {
                uri = null;
            }
            if (uri != null && uri.getPathSegments() != null && !uri.getPathSegments().isEmpty()) {
                List<String> pathSegments = uri.getPathSegments();
                if (pathSegments != null) {
                    firstSegment = pathSegments.get(0);
                }
                // Java throws NullPointerException when switching on a null String, so the switch
                // must not run without this check.
                if (firstSegment != null) {
                    switch (firstSegment) {
                        case "ewallet": {
                            Intent intent = new Intent(activity, EwalletTransactionsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                            Checks.checkExpressionNotNull(intent, "Intent(this, EwalletTran\u2026                        )");
                            // /ewallet/cashback opens fragment index 3, while /ewallet alone or
                            // any other second segment opens index 2.
                            if (uri.getPathSegments().size() > 1
                                    && Checks.areEqual(uri.getPathSegments().get(1), "cashback")) {
                                intent.putExtra("FRAGMENT_INDEX", 3);
                            } else {
                                intent.putExtra("FRAGMENT_INDEX", 2);
                            }
                            activity.startActivity(intent);
                            break;
                        }
                        case "orders":
                            // orders and profile map to tabs 2 and 3, the same numbers
                            // onNavigationItemSelected uses for those screens.
                            activity.selectTab(2);
                            break;
                        case "profile":
                            activity.selectTab(3);
                            break;
                        case "cart":
                            // /cart/add_coupon_code/SAVE10 opens the coupons screen with SAVE10 as
                            // deeplink_coupon_code, taken from the last segment; any other cart
                            // path selects tab 1.
                            if (uri.getPathSegments().size() > 1
                                    && Checks.areEqual(uri.getPathSegments().get(1), "add_coupon_code")) {
                                Intent intent = new Intent(activity, CouponsActivity.class).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                        .putExtra("deeplink_coupon_code", uri.getLastPathSegment());
                                Checks.checkExpressionNotNull(intent, "Intent(\n                \u2026                        )");
                                activity.startActivity(intent);
                                break;
                            }
                            activity.selectTab(1);
                            break;
                        case "item": {
                            // /item/42 opens product 42. A last segment that is not a decimal int
                            // is ignored.
                            String lastPathSegment = uri.getLastPathSegment();
                            // Only the last segment is read, so /item/a/42 also opens product 42.
                            if (lastPathSegment == null) {
                                break;
                            }
                            int productId;
                            try {
                                productId = Integer.parseInt(lastPathSegment);
                            } catch (NumberFormatException e) {
                                break;
                            }
                            Checks.checkParameterNotNull(activity, "context");
                            Intent intent = new Intent(activity, ProductDetailsActivity.class)
                                    .putExtra("PRODUCT_ID", productId);
                            Checks.checkExpressionNotNull(intent, "Intent(context, ProductD\u2026ra(PRODUCT_ID, productId)");
                            activity.startActivity(intent);
                            break;
                        }
                        case "menu":
                            // /menu/item/7 opens product 7, parsing the last segment the same way
                            // the item case does.
                            if (uri.getPathSegments().size() > 1 && Checks.areEqual(uri.getPathSegments().get(1), "item")) {
                                String lastPathSegment = uri.getLastPathSegment();
                                if (lastPathSegment == null) {
                                    break;
                                }
                                int productId;
                                try {
                                    productId = Integer.parseInt(lastPathSegment);
                                } catch (NumberFormatException e) {
                                    break;
                                }
                                Checks.checkParameterNotNull(activity, "context");
                                Intent intent = new Intent(activity, ProductDetailsActivity.class)
                                        .putExtra("PRODUCT_ID", productId);
                                Checks.checkExpressionNotNull(intent, "Intent(context, ProductD\u2026ra(PRODUCT_ID, productId)");
                                activity.startActivity(intent);
                                break;
                            }
                            // /menu/category/x hands x to deepLinkCategoryId and shows tab 0. Any
                            // other /menu path does nothing.
                            if (uri.getPathSegments().size() > 1
                                    && Checks.areEqual(uri.getPathSegments().get(1), "category")) {
                                // The category id is passed on as the raw last segment String and
                                // is not parsed.
                                activity.getDeepLinkCategoryId().setValue(uri.getLastPathSegment());
                                activity.selectTab(0);
                            }
                            break;
                        default:
                            // Unknown first segments are ignored.
                            break;
                    }
                }
            }
        }
    }
}
