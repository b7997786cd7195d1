/*
 * Acts as both the RxJava completion Action and the value Consumer for CartViewModel requests,
 * with type selecting the behaviour. accept publishes or reloads cart results, forwards product
 * lists and maps errors to flags. run clears a busy flag when a request ends. Both methods read
 * the same type field, and each falls back to its own default for types it has no case for.
 */
package app.cart;

import app.callbacks.CheckoutViewModel;

import auth.TokenRefreshInterceptor;

import com.garritra.models.CartResult;

import do_.HttpException;

import java.util.Collection;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

public final class CartViewModelCallback implements Action, Consumer {
   /**
    * Example: type 8 in run clears deleting, while accept has no case 8 and would treat the value
    * as a CartResult and call loadOrder.
    */
   public final int type;
   public final CartViewModel viewModel;

   @Override
   public void accept(Object value) {
      switch (this.type) {
      // Type 1 never calls loadOrder: every result it gets is published to cartResult.
      case 1: {
         CartViewModel viewModel = this.viewModel;
         CartResult result = (CartResult) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         // A cart is empty when it has neither items nor item groups
         Collection items = result.getItems();
         // Items are checked first; the group list is read only when items is null or empty.
         if (items == null || items.isEmpty()) {
            Collection itemGroups = result.getItem_groups();
            if (itemGroups == null || itemGroups.isEmpty()) {
               // A null list counts the same as an empty one. cartResult is set before loadingState,
               // so the emptied cart is in place when the flag arrives.
               viewModel.cartResult.j(result);
               viewModel.loadingState.j(Boolean.TRUE);
               return;
            }
         }
         // A cart with items or groups is published as received, without setting loadingState.
         viewModel.cartResult.j(result);
         return;
      }
      case 2: {
         CartViewModel viewModel = this.viewModel;
         Throwable e = (Throwable) value;
         // Unlike CartErrorHandler, nothing is logged before the flag is raised.
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         // Session expiry takes precedence over any HTTP status. A 422 (Unprocessable Entity)
         // raises baseError, and every other failure, including non-HTTP ones, raises storeLoaded.
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else if (e instanceof HttpException) {
            if (((HttpException) e).code == 422) {
               viewModel.baseError.j(Boolean.TRUE);
            } else {
               viewModel.storeLoaded.j(Boolean.TRUE);
            }
         } else {
            viewModel.storeLoaded.j(Boolean.TRUE);
         }
         return;
      }
      case 3: {
         CartViewModel viewModel = this.viewModel;
         // The list goes to products unchanged, so an empty list is published too.
         List products = (List) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.products.j(products);
         return;
      }
      case 4: {
         CartViewModel viewModel = this.viewModel;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         // Apart from an expired session, any failure while loading products raises
         // relatedIdMissing.
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else {
            viewModel.relatedIdMissing.j(Boolean.TRUE);
         }
         return;
      }
      // Types 7, 12, 13 and the default discard the result and call loadOrder, so the cart shown
      // comes from a fresh load and not from this response.
      case 7: {
         CartViewModel viewModel = this.viewModel;
         CartResult result = (CartResult) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.loadOrder();
         return;
      }
      // Matches type 1 on an empty cart, but a cart with content triggers loadOrder instead of
      // being published. Example: 0 items and 2 item groups is not empty, so it reloads.
      case 9: {
         CartViewModel viewModel = this.viewModel;
         CartResult result = (CartResult) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Collection items = result.getItems();
         if (items == null || items.isEmpty()) {
            Collection itemGroups = result.getItem_groups();
            if (itemGroups == null || itemGroups.isEmpty()) {
               viewModel.cartResult.j(result);
               viewModel.loadingState.j(Boolean.TRUE);
               return;
            }
         }
         viewModel.loadOrder();
         return;
      }
      case 12: {
         CartViewModel viewModel = this.viewModel;
         CartResult result = (CartResult) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.loadOrder();
         return;
      }
      case 13: {
         CartViewModel viewModel = this.viewModel;
         CartResult result = (CartResult) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.loadOrder();
         return;
      }
      default: {
         CartViewModel viewModel = this.viewModel;
         CartResult result = (CartResult) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.loadOrder();
         return;
      }
      }
   }

   @Override
   public void run() {
      switch (this.type) {
      case 0: {
         CartViewModel checkoutViewModel = this.viewModel;
         Intrinsics.checkNotNullParameter(checkoutViewModel, "this$0");
         // Only type 0 touches couponLoading; the other run types clear loading or deleting.
         checkoutViewModel.couponLoading.j(Boolean.FALSE);
         return;
      }
      case 5: {
         CartViewModel viewModel = this.viewModel;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.loading.j(Boolean.FALSE);
         return;
      }
      case 6: {
         CartViewModel viewModel = this.viewModel;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.loading.j(Boolean.FALSE);
         return;
      }
      // Types 8 and 10 both end a delete by clearing deleting.
      case 8: {
         CartViewModel viewModel = this.viewModel;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.deleting.j(Boolean.FALSE);
         return;
      }
      case 10: {
         CartViewModel viewModel = this.viewModel;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.deleting.j(Boolean.FALSE);
         return;
      }
      // Every run type without a case, like 5 and 6 above, sets loading to false.
      default: {
         CartViewModel viewModel = this.viewModel;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         viewModel.loading.j(Boolean.FALSE);
         return;
      }
      }
   }

   public CartViewModelCallback(CartViewModel viewModel, int type) {
      this.type = type;
      this.viewModel = viewModel;
   }
}
