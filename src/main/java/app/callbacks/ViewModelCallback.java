/*
 * Routes asynchronous results and completions into the checkout view model through one class whose
 * branch is chosen by an integer kind. accept handles success values and errors. Successes update
 * live data, user storage and analytics. Some errors are logged first, and an
 * UnauthorizedException always sets evaluationFailed to true, while other errors set a
 * kind-specific flag or are dropped. run handles completion callbacks. The kind must match both
 * the method the caller invokes and the type of value it passes, because the argument is cast
 * without checks.
 */
package app.callbacks;

import androidx.lifecycle.r_2;

import com.garritra.models.Ewallet;
import com.garritra.models.Order;
import com.garritra.models.PointsSummary;
import com.garritra.models.Profile;
import com.garritra.models.STCPaySettings;
import com.garritra.models.Store;

import app.analytics2.AnalyticsTracker;

import network.HttpException;

import collections.ListUtils;

import log.Logger;

import app.session.UserManager;

import auth.TokenRefreshInterceptor;

import functions.Action;
import functions.Consumer;

import java.util.List;

public final class ViewModelCallback implements Consumer, Action {

  /**
   * accept handles 0, 1, 3, 4, 6, 7, 8, 9, 11, 12, 14, 16, 18, 19 and 21, and run handles 2, 5,
   * 10, 13, 15, 17 and 20; any other value falls to the default branch of whichever method is
   * called.
   */
  public final int kind;
  public final CheckoutViewModel viewModel;

  public ViewModelCallback(CheckoutViewModel viewModel, int kind) {
    this.kind = kind;
    this.viewModel = viewModel;
  }

  @Override
  public void accept(Object o) {

    CheckoutViewModel viewModel = this.viewModel;

    switch (kind) {
      case 0:
        Profile profile = (Profile) o;
        viewModel.errorMessage.j(profile.getPhone());
        viewModel.userManager.saveProfile(profile);
        AnalyticsTracker.INSTANCE.onUserLogin(profile);
        break;

      case 1:
        viewModel = this.viewModel;
        Throwable error = (Throwable) o;
        // Only an unauthorized error has an effect here; any other error is dropped without
        // logging.
        if (error instanceof TokenRefreshInterceptor.UnauthorizedException) {
          viewModel.evaluationFailed.j(true);
        }
        break;

      case 3:
        viewModel = this.viewModel;
        PointsSummary summary = (PointsSummary) o;
        viewModel.pointsSummary.j(summary);
        break;

      case 4:
        {
          viewModel = this.viewModel;
          Throwable loyaltyError = (Throwable) o;
          Logger.e(loyaltyError, "getloyaltyPoint()");
          // Unlike kinds 1, 9, 12 and 19, this error is logged, and a non-unauthorized failure
          // also sets cardSaved.
          if (loyaltyError instanceof TokenRefreshInterceptor.UnauthorizedException) {
            viewModel.evaluationFailed.j(true);
          } else {
            viewModel.cardSaved.j(true);
          }
          break;
        }
      case 6:
        viewModel = this.viewModel;
        Ewallet ewallet = (Ewallet) o;

        viewModel.ewallet.j(ewallet);
        break;

      case 7:
        {
          viewModel = this.viewModel;
          Throwable ewalletError = (Throwable) o;
          Logger.e(ewalletError, "getEwallet()");
          if (ewalletError instanceof TokenRefreshInterceptor.UnauthorizedException) {
            viewModel.evaluationFailed.j(true);
          } else {
            viewModel.paymentSaved.j(true);
          }

          break;
        }
      case 8:
        {
          viewModel = this.viewModel;
          Profile loadedProfile = (Profile) o;

          AnalyticsTracker tracker = AnalyticsTracker.INSTANCE;
          String phone = loadedProfile.getPhone();
          // A missing phone is sent to the tracker as an empty string, but errorMessage below
          // still receives the raw value, which may be null.
          if (phone == null) {
            phone = "";
          }

          tracker.setPhoneNumber(phone);

          viewModel.errorMessage.j(loadedProfile.getPhone());

          viewModel.profile.j(loadedProfile);
          r_2<Boolean> stcPayEnabled = viewModel.cardsLoaded;
          STCPaySettings stcPay = loadedProfile.getStcPay();
          // cardsLoaded receives null when the profile has no STC Pay settings, which differs from
          // false for settings present but disabled.
          stcPayEnabled.j(stcPay != null ? Boolean.valueOf(stcPay.getEnabled()) : null);
          break;
        }

      case 9:
        viewModel = this.viewModel;
        Throwable profileError = (Throwable) o;
        if (profileError instanceof TokenRefreshInterceptor.UnauthorizedException) {
          viewModel.evaluationFailed.j(true);
        }
        break;

      case 11:
        viewModel = this.viewModel;
        Store store = (Store) o;
        viewModel.userManager.saveStore(store);
        viewModel.store.j(store);

        // true only when the payment methods include "belnefen". getPaymentMethods must not return
        // null here.
        viewModel.evaluationTypesLoaded.j(store.getPaymentMethods().contains("belnefen"));
        break;

      case 12:
        viewModel = this.viewModel;
        Throwable storeError = (Throwable) o;
        if (storeError instanceof TokenRefreshInterceptor.UnauthorizedException) {
          viewModel.evaluationFailed.j(true);
        }
        break;

      case 14:
        {
          viewModel = this.viewModel;
          Throwable cardError = (Throwable) o;
          Logger.e(cardError, "putDefaultCreditCard()");
          if (cardError instanceof TokenRefreshInterceptor.UnauthorizedException) {
            viewModel.evaluationFailed.j(true);
          } else if (cardError instanceof HttpException) {
            if (((HttpException) cardError).code == 422) {
              viewModel.pointsLoaded.j(true);
            } else {
              viewModel.storesLoaded.j(true);
            }
          } else {
            viewModel.storesLoaded.j(true);
          }
          break;
        }

      case 16:
        {
          viewModel = this.viewModel;
          Throwable fetchError = (Throwable) o;
          Logger.e(fetchError, "fetchCreditCards()");
          if (fetchError instanceof TokenRefreshInterceptor.UnauthorizedException) {
            viewModel.evaluationFailed.j(true);
          }

          break;
        }

      case 18:
        viewModel = this.viewModel;

        List orderList = (List) o;
        // A null or empty list changes nothing, neither orders nor the pending flag. Otherwise the
        // flag becomes true only when prompting is allowed and the order from ListUtils.first is a
        // reorder not yet evaluated; a first order that is a reorder with evaluated true stores
        // false.
        boolean pendingEvaluation = orderList == null || orderList.isEmpty();
        if (!pendingEvaluation) {
          pendingEvaluation = false;
          viewModel.orders.j(orderList);
          UserManager userManager = viewModel.userManager;
          if (userManager.canPromptEvaluation()) {
            Order lastOrder = (Order) ListUtils.first(orderList);
            if (lastOrder.isReorder()) {
              lastOrder = (Order) ListUtils.first(orderList);
              if (!lastOrder.getEvaluated()) {
                pendingEvaluation = true;
              }
            }
          }
          // Runs for every non-empty list, so a pending flag set earlier is cleared whenever the
          // conditions fail.
          userManager.setPendingEvaluation(pendingEvaluation);
        }
        break;

      case 19:
        viewModel = this.viewModel;
        Throwable ordersError = (Throwable) o;
        if (ordersError instanceof TokenRefreshInterceptor.UnauthorizedException) {
          viewModel.evaluationFailed.j(true);
        }
        break;

      case 21:
        viewModel = this.viewModel;
        Throwable evaluationError = (Throwable) o;
        Logger.e(evaluationError, "evaluateOrder()");
        if (evaluationError instanceof TokenRefreshInterceptor.UnauthorizedException) {
          viewModel.evaluationFailed.j(true);
        } else {
          viewModel.orderMissing.j(true);
        }
        break;

      // Any unlisted kind, including a run-only kind called through accept, treats the argument as
      // an error from evaluating a delivery order.
      default:
        viewModel = this.viewModel;
        Throwable deliveryEvaluationError = (Throwable) o;
        Logger.e(deliveryEvaluationError, "evaluateDeliveryOrder()");
        if (deliveryEvaluationError instanceof TokenRefreshInterceptor.UnauthorizedException) {
          viewModel.evaluationFailed.j(true);
        } else {
          viewModel.orderMissing.j(true);
        }
        break;
    }
  }

  /**
   * Kinds 2, 5, 10, 13 and 15 clear loading. Kind 17 un-hides loadState by writing its field
   * directly rather than through live data. Kind 20 and every other kind set evaluationSent to
   * false.
   */
  @Override
  public void run() {
    CheckoutViewModel viewModel = this.viewModel;

    switch (kind) {
      case 2:
        {
          viewModel = this.viewModel;
          viewModel.loading.j(false);
          break;
        }
      case 5:
        {
          viewModel = this.viewModel;
          viewModel.loading.j(false);
          break;
        }
      case 10:
        {
          viewModel = this.viewModel;
          viewModel.loading.j(false);
          break;
        }
      case 13:
        {
          viewModel = this.viewModel;
          viewModel.loading.j(false);
          break;
        }
      case 15:
        {
          viewModel = this.viewModel;
          viewModel.loading.j(false);
          break;
        }
      case 17:
        {
          viewModel = this.viewModel;
          viewModel.loadState.hidden = false;
          break;
        }
      case 20:
        {
          viewModel = this.viewModel;
          viewModel.evaluationSent.j(false);
          break;
        }
      default:
        viewModel = this.viewModel;
        viewModel.evaluationSent.j(false);
    }
  }
}
