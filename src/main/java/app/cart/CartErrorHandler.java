/*
 * Receives the Throwable from a failed cart request, logs it under a tag chosen by type, and
 * raises a LiveData flag or error on CartViewModel. Every type tests the error the same way. An
 * expired session raises evaluationFailed, an HTTP 422 hands the shared holder's value to
 * handleError, and anything else raises a fallback flag. Only the log tag and that fallback flag
 * differ between types.
 */
package app.cart;

import auth.TokenRefreshInterceptor;

import do_.HttpException;

import ho.Logger;

import reflection2.GenericHolder;

import kotlin.jvm.internal.Intrinsics;

import io.reactivex.functions.Consumer;

/**
 * Holds only final fields set by the constructor, so the same instance reacts the same way to each
 * failure passed to accept, apart from the holder's current value.
 */
public final class CartErrorHandler implements Consumer {
   /**
    * Values 0 to 5 have their own case, and any other value, such as 6 or -1, runs the default
    * branch.
    */
   public final int type;
   public final CartViewModel viewModel;
   /**
    * Shared with the code that built this handler; only its value is read, and only on a 422.
    */
   public final GenericHolder error;

   @Override
   public final void accept(Object value) {
      switch (this.type) {
      case 0: {
         CartViewModel viewModel = this.viewModel;
         GenericHolder error = this.error;
         Throwable e = (Throwable) value;
         // These Kotlin null checks make a null view model or holder throw here, before anything
         // is logged.
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Intrinsics.checkNotNullParameter(error, "$error");
         // Logging comes before the branch, so every failure is recorded whichever flag follows.
         Logger.e(e, "addProductToCart()");
         // The order of checks is fixed: session expiry first, then a 422, then any other HTTP
         // code or non-HTTP failure, which raises userIdMissing.
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else if (e instanceof HttpException) {
            // Only the exact code 422 reaches handleError; a 400 or a 500, for example, takes the
            // fallback flag just as a network failure does.
            if (((HttpException) e).code == 422) {
               // error.value is read when the failure arrives, not when the handler is built, so
               // a message stored later is still used. A non-String value there makes this cast
               // throw.
               viewModel.handleError((String) error.value);
            } else {
               // HTTP codes other than 422 share this flag with failures that are not HTTP errors
               // at all.
               viewModel.userIdMissing.j(Boolean.TRUE);
            }
         } else {
            viewModel.userIdMissing.j(Boolean.TRUE);
         }
         return;
      }
      case 1: {
         CartViewModel viewModel = this.viewModel;
         GenericHolder error = this.error;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Intrinsics.checkNotNullParameter(error, "$error");
         // Same steps as type 0; only the log tag differs.
         Logger.e(e, "removeDiscountItemCouponToCart()");
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else if (e instanceof HttpException) {
            if (((HttpException) e).code == 422) {
               viewModel.handleError((String) error.value);
            } else {
               viewModel.userIdMissing.j(Boolean.TRUE);
            }
         } else {
            viewModel.userIdMissing.j(Boolean.TRUE);
         }
         return;
      }
      // Item-group toggles and cart-item deletes (types 2 and 3) report through cartIdMissing
      // instead of userIdMissing.
      case 2: {
         CartViewModel viewModel = this.viewModel;
         GenericHolder error = this.error;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Intrinsics.checkNotNullParameter(error, "$error");
         // Example: an HttpException with code 404 raises cartIdMissing here but userIdMissing
         // under type 0.
         Logger.e(e, "toggleItemGroupState()");
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else if (e instanceof HttpException) {
            if (((HttpException) e).code == 422) {
               viewModel.handleError((String) error.value);
            } else {
               viewModel.cartIdMissing.j(Boolean.TRUE);
            }
         } else {
            viewModel.cartIdMissing.j(Boolean.TRUE);
         }
         return;
      }
      case 3: {
         CartViewModel viewModel = this.viewModel;
         GenericHolder error = this.error;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Intrinsics.checkNotNullParameter(error, "$error");
         // Same structure as type 2, with cartIdMissing as the fallback for both HTTP and non-HTTP
         // failures.
         Logger.e(e, "deleteCartItem()");
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else if (e instanceof HttpException) {
            if (((HttpException) e).code == 422) {
               viewModel.handleError((String) error.value);
            } else {
               viewModel.cartIdMissing.j(Boolean.TRUE);
            }
         } else {
            viewModel.cartIdMissing.j(Boolean.TRUE);
         }
         return;
      }
      case 4: {
         CartViewModel viewModel = this.viewModel;
         GenericHolder error = this.error;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Intrinsics.checkNotNullParameter(error, "$error");
         // Type 4 falls back to userIdMissing as types 0 and 1 do, unlike its neighbours 3 and 5.
         Logger.e(e, "deleteFreeItem()");
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else if (e instanceof HttpException) {
            if (((HttpException) e).code == 422) {
               viewModel.handleError((String) error.value);
            } else {
               viewModel.userIdMissing.j(Boolean.TRUE);
            }
         } else {
            viewModel.userIdMissing.j(Boolean.TRUE);
         }
         return;
      }
      // Cashback and free-delivery coupon removals (type 5 and the default) report through
      // storeLoaded.
      case 5: {
         CartViewModel viewModel = this.viewModel;
         GenericHolder error = this.error;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Intrinsics.checkNotNullParameter(error, "$error");
         Logger.e(e, "deleteCashBackCoupon()");
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else if (e instanceof HttpException) {
            if (((HttpException) e).code == 422) {
               // As in every type, a 422 goes to handleError instead of the fallback flag, so
               // storeLoaded is raised only for other failures.
               viewModel.handleError((String) error.value);
            } else {
               viewModel.storeLoaded.j(Boolean.TRUE);
            }
         } else {
            viewModel.storeLoaded.j(Boolean.TRUE);
         }
         return;
      }
      // Reached by every type outside 0 to 5, all logged under the free-delivery coupon tag.
      default: {
         CartViewModel viewModel = this.viewModel;
         GenericHolder error = this.error;
         Throwable e = (Throwable) value;
         Intrinsics.checkNotNullParameter(viewModel, "this$0");
         Intrinsics.checkNotNullParameter(error, "$error");
         Logger.e(e, "deleteFreeDeliveryCoupon()");
         if (e instanceof TokenRefreshInterceptor.SessionExpiredException) {
            viewModel.evaluationFailed.j(Boolean.TRUE);
         } else if (e instanceof HttpException) {
            if (((HttpException) e).code == 422) {
               viewModel.handleError((String) error.value);
            } else {
               viewModel.storeLoaded.j(Boolean.TRUE);
            }
         } else {
            viewModel.storeLoaded.j(Boolean.TRUE);
         }
         return;
      }
      }
   }

   /**
    * Arguments come as view model, holder, type. A wrong type still runs, but with another
    * operation's log tag and fallback flag.
    */
   public CartErrorHandler(CartViewModel viewModel, GenericHolder error, int type) {
      this.type = type;
      this.viewModel = viewModel;
      this.error = error;
   }
}
