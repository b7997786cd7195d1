/*
 * Turns errors from the home view model's network calls into view model state, with type choosing
 * which call failed. Types 0 and 1 handle menu and data fetch failures: HTTP 400 passes the body
 * held in error to handleBadRequest, 404 raises showMaintenance, and any other code or non-HTTP
 * throwable raises showError. The remaining type maps a session-expired exception to
 * sessionExpired and parses an HTTP 422 body as an ErrorResponse, whose first base error code
 * selects a flag. Every other failure in that branch, including a missing or unparsable body, ends
 * in showCartEmptyMessage.
 */
package app.home.fragment;

import androidx.lifecycle.r_2;

import com.google.gson.Gson;
import com.garritra.models.errors.ErrorObject;
import com.garritra.models.errors.ErrorResponse;
import com.garritra.models.errors.ErrorResult;

import java.util.List;

import auth.TokenRefreshInterceptor;
import logging.Logger;
import network.HttpException;
import reactive.Consumer;
import reflection2.GenericHolder;
import runtime.Checks;

public final class HomeErrorHandler implements Consumer {
    public final int type;
    public final HomeViewModel viewModel;
    /**
     * A shared holder for the raw error body text. Its value is read only when an error arrives,
     * so whatever it holds at that moment is what gets used.
     */
    public final GenericHolder error;

    public HomeErrorHandler(HomeViewModel homeViewModel, GenericHolder genericHolder, int i) {
        this.type = i;
        this.viewModel = homeViewModel;
        this.error = genericHolder;
    }

    @Override // reactive.Consumer
    public final void accept(Object obj) {
        switch (this.type) {
            case 0:
                Throwable th = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                Logger.error(th, "fetchMenu()");
                // Only HttpException carries a status code; any other throwable goes straight to
                // showError.
                if (th instanceof HttpException) {
                    int i2 = ((HttpException) th).code;
                    if (i2 != 400) {
                        if (i2 != 404) {
                            viewModel.showError.j(Boolean.TRUE);
                            return;
                        } else {
                            viewModel.showMaintenance.j(Boolean.TRUE);
                            return;
                        }
                    } else {
                        // The body is passed on as it is, even when the holder's value is null.
                        viewModel.handleBadRequest((String) error.value);
                        return;
                    }
                } else {
                    viewModel.showError.j(Boolean.TRUE);
                    return;
                }
            case 1:
                Throwable th2 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                Logger.error(th2, "fetchData()");
                if (th2 instanceof HttpException) {
                    int i4 = ((HttpException) th2).code;
                    if (i4 != 400) {
                        if (i4 != 404) {
                            viewModel.showError.j(Boolean.TRUE);
                            return;
                        } else {
                            viewModel.showMaintenance.j(Boolean.TRUE);
                            return;
                        }
                    } else {
                        viewModel.handleBadRequest((String) error.value);
                        return;
                    }
                } else {
                    viewModel.showError.j(Boolean.TRUE);
                    return;
                }
            default:
                Throwable th3 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                if (th3 instanceof TokenRefreshInterceptor.SessionExpiredException) {
                    viewModel.sessionExpired.j(Boolean.TRUE);
                } else if (th3 instanceof HttpException) {
                    HttpException httpException = (HttpException) th3;
                    // Only a 422 response is parsed; every other status code shows the empty-cart
                    // message.
                    if (httpException.code == 422) {
                        String str = (String) error.value;
                        // A null body cannot be parsed, so the empty-cart message is shown
                        // directly.
                        if (str == null) {
                            viewModel.showCartEmptyMessage();
                        } else {
                            try {
                                // Parsing happens inside the try, so malformed JSON or a null
                                // result that fails on getErrors lands in the catch and shows the
                                // empty-cart message.
                                Gson gson = new Gson();
                                ErrorResponse errorResponse = (ErrorResponse) gson.fromJson(str, ErrorResponse.class);
                                ErrorResult errors = errorResponse.getErrors();
                                // z records whether a first base error object was found. With no
                                // errors, no base list or a null first entry, it stays false and
                                // the empty-cart message is shown after these checks.
                                boolean z = false;
                                if (errors != null) {
                                    List<ErrorObject> base = errors.getBase();
                                    if (base != null) {
                                        // Only the first base error is used. An empty base list
                                        // makes get(0) throw, and the catch below logs it and
                                        // shows the empty-cart message.
                                        ErrorObject errorObject = base.get(0);
                                        if (errorObject != null) {
                                            // Codes are compared as strings. For example,
                                            // "items_unavailable" forwards its message with null
                                            // replaced by "", while an unrecognised code falls
                                            // back to the empty-cart message.
                                            if (Checks.areEqual(errorObject.getError(), "payment_pending")) {
                                                viewModel.paymentPending.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "all_items_unavailable")) {
                                                viewModel.allItemsUnavailable.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "only_coupons_in_order")) {
                                                viewModel.showProgress.j(Boolean.TRUE);
                                            } else if (Checks.areEqual(errorObject.getError(), "items_unavailable")) {
                                                r_2<String> itemsUnavailable = viewModel.itemsUnavailable;
                                                String errorMessage = errorObject.getErrorMessage();
                                                if (errorMessage == null) {
                                                    errorMessage = "";
                                                }
                                                itemsUnavailable.j(errorMessage);
                                            } else {
                                                viewModel.showCartEmptyMessage();
                                            }
                                            // Set even for an unrecognised code, because that case
                                            // has already shown the empty-cart message and the
                                            // check below must not show it a second time.
                                            z = true;
                                        }
                                    }
                                }
                                if (!z) {
                                    viewModel.showCartEmptyMessage();
                                }
                            } catch (Exception e) {
                                Logger.error(e, "handleError()");
                                viewModel.showCartEmptyMessage();
                            }
                        }
                    } else {
                        viewModel.showCartEmptyMessage();
                    }
                } else {
                    viewModel.showCartEmptyMessage();
                }
                return;
        }
    }
}
