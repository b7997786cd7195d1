/*
 * Handles the failure of a coupon or gift-code request for CouponsViewModel, and kind chooses
 * which request's failure this instance reports. Every branch casts the incoming object to
 * Throwable and logs it under a label naming the request. It then routes the failure: an
 * UnauthorizedException from TokenRefreshInterceptor sets evaluationFailed, an HttpException is
 * mapped by status code, and anything else gets a generic outcome. The shared state is the view
 * model's isGiftCode flag and its notFound, invalidCoupon and evaluationFailed values, plus the
 * value held in error, which is read only on a 422.
 */
package app.coupons;

import auth.TokenRefreshInterceptor;
import functions.Consumer;
import intrinsics.Checks;
import logging.Logger;
import network.HttpException;
import reflection2.GenericHolder;

public final class CouponErrorHandler implements Consumer {
    /**
     * Selects the branch of accept. Values 0 to 5 name specific requests, and any other value is
     * handled as the cash-back coupon request.
     */
    public final int kind;
    public final CouponsViewModel viewModel;
    /**
     * Its value is passed to handleAddCouponError only on a 422 response. It is cast to String at
     * that point, so a non-String value would throw ClassCastException there and nowhere earlier.
     */
    public final GenericHolder error;

    @Override
    public final void accept(Object obj) {
        // The argument must be a Throwable, because each branch casts it before anything else
        // runs. Any other object throws ClassCastException before the failure is logged.
        switch (this.kind) {
            case 0:
                Throwable e = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                // Marks the failed request as a non-gift coupon. Branch 2 sets the flag to true
                // instead, and branch 3 leaves it as it was.
                viewModel.isGiftCode = false;
                StringBuilder sb = new StringBuilder();
                sb.append("addFreeDeliveryCouponToCart()");
                Logger.e(e, sb.toString());
                // Checks run in a fixed order: unauthorized first, then HTTP status, and any other
                // throwable falls to the last else.
                if (e instanceof TokenRefreshInterceptor.UnauthorizedException) {
                    viewModel.evaluationFailed.setValue(true);
                } else if (e instanceof HttpException) {
                    int i = ((HttpException) e).code;
                    // Mapping: 404 sets notFound, 422 passes the held coupon text to
                    // handleAddCouponError, and any other status shows the general error. For
                    // example, a 500 shows the general error.
                    if (i != 404) {
                        if (i != 422) {
                            viewModel.showGeneralError();
                            break;
                        } else {
                            // The second argument is false for every coupon type except addCoupon
                            // in branch 3, which passes true.
                            viewModel.handleAddCouponError((String) error.value, false);
                            break;
                        }
                    } else {
                        viewModel.notFound.setValue(true);
                        break;
                    }
                } else {
                    viewModel.showGeneralError();
                    break;
                }
                // This break is reached only after the unauthorized branch, because every other
                // path breaks inside the if chain.
                break;
            // Follows the same flow and mapping as branch 0; only the log label differs.
            case 1:
                Throwable e2 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                viewModel.isGiftCode = false;
                StringBuilder sb2 = new StringBuilder();
                sb2.append("addDiscountCouponToCart()");
                Logger.e(e2, sb2.toString());
                if (e2 instanceof TokenRefreshInterceptor.UnauthorizedException) {
                    viewModel.evaluationFailed.setValue(true);
                } else if (e2 instanceof HttpException) {
                    int i2 = ((HttpException) e2).code;
                    if (i2 != 404) {
                        if (i2 != 422) {
                            viewModel.showGeneralError();
                            break;
                        } else {
                            viewModel.handleAddCouponError((String) error.value, false);
                            break;
                        }
                    } else {
                        viewModel.notFound.setValue(true);
                        break;
                    }
                } else {
                    viewModel.showGeneralError();
                    break;
                }
                break;
            // Gift-code redemption is the only branch that sets isGiftCode to true. Its status
            // mapping differs from the coupon branches, as noted below.
            case 2:
                Throwable e3 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                viewModel.isGiftCode = true;
                StringBuilder sb3 = new StringBuilder();
                sb3.append("redeemingGiftCode()");
                Logger.e(e3, sb3.toString());
                if (e3 instanceof TokenRefreshInterceptor.UnauthorizedException) {
                    viewModel.evaluationFailed.setValue(true);
                } else if (e3 instanceof HttpException) {
                    // The gift-code branch has no 404 case. Any status other than 422, and any
                    // non-HTTP failure, sets invalidCoupon instead of showing the general error.
                    if (((HttpException) e3).code == 422) {
                        viewModel.handleAddCouponError((String) error.value, false);
                    } else {
                        viewModel.invalidCoupon.setValue(true);
                    }
                } else {
                    viewModel.invalidCoupon.setValue(true);
                }
                break;
            // The plain addCoupon failure is the only branch that leaves isGiftCode untouched and
            // the only one that calls handleAddCouponError with true. For example, a 422 here
            // calls handleAddCouponError(text, true), while the same 422 in branch 0 passes false.
            case 3:
                Throwable e4 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                StringBuilder sb4 = new StringBuilder();
                sb4.append("addCoupon()");
                Logger.e(e4, sb4.toString());
                if (e4 instanceof TokenRefreshInterceptor.UnauthorizedException) {
                    viewModel.evaluationFailed.setValue(true);
                } else if (e4 instanceof HttpException) {
                    int i3 = ((HttpException) e4).code;
                    if (i3 != 404) {
                        if (i3 != 422) {
                            viewModel.showGeneralError();
                            break;
                        } else {
                            viewModel.handleAddCouponError((String) error.value, true);
                            break;
                        }
                    } else {
                        viewModel.notFound.setValue(true);
                        break;
                    }
                } else {
                    viewModel.showGeneralError();
                    break;
                }
                break;
            // Same flow as branch 0; only the log label differs.
            case 4:
                Throwable e5 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                viewModel.isGiftCode = false;
                StringBuilder sb5 = new StringBuilder();
                sb5.append("addDiscountItemCouponToCart()");
                Logger.e(e5, sb5.toString());
                if (e5 instanceof TokenRefreshInterceptor.UnauthorizedException) {
                    viewModel.evaluationFailed.setValue(true);
                } else if (e5 instanceof HttpException) {
                    int i4 = ((HttpException) e5).code;
                    if (i4 != 404) {
                        if (i4 != 422) {
                            viewModel.showGeneralError();
                            break;
                        } else {
                            viewModel.handleAddCouponError((String) error.value, false);
                            break;
                        }
                    } else {
                        viewModel.notFound.setValue(true);
                        break;
                    }
                } else {
                    viewModel.showGeneralError();
                    break;
                }
                break;
            // Same flow as branch 0; only the log label differs.
            case 5:
                Throwable e6 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                viewModel.isGiftCode = false;
                StringBuilder sb6 = new StringBuilder();
                sb6.append("addFreeItemCouponToCart()");
                Logger.e(e6, sb6.toString());
                if (e6 instanceof TokenRefreshInterceptor.UnauthorizedException) {
                    viewModel.evaluationFailed.setValue(true);
                } else if (e6 instanceof HttpException) {
                    int i5 = ((HttpException) e6).code;
                    if (i5 != 404) {
                        if (i5 != 422) {
                            viewModel.showGeneralError();
                            break;
                        } else {
                            viewModel.handleAddCouponError((String) error.value, false);
                            break;
                        }
                    } else {
                        viewModel.notFound.setValue(true);
                        break;
                    }
                } else {
                    viewModel.showGeneralError();
                    break;
                }
                break;
            // Kind 0 never reaches this branch. It covers kind 6, any larger kind and any negative
            // kind, all logged as addCashBackCouponToCart().
            default:
                Throwable e7 = (Throwable) obj;
                Checks.checkNotNullParameter(viewModel, "this$0");
                Checks.checkNotNullParameter(error, "$error");
                viewModel.isGiftCode = false;
                StringBuilder sb7 = new StringBuilder();
                sb7.append("addCashBackCouponToCart()");
                Logger.e(e7, sb7.toString());
                if (e7 instanceof TokenRefreshInterceptor.UnauthorizedException) {
                    viewModel.evaluationFailed.setValue(true);
                } else if (e7 instanceof HttpException) {
                    int i6 = ((HttpException) e7).code;
                    if (i6 != 404) {
                        if (i6 != 422) {
                            viewModel.showGeneralError();
                            break;
                        } else {
                            viewModel.handleAddCouponError((String) error.value, false);
                            break;
                        }
                    } else {
                        viewModel.notFound.setValue(true);
                        break;
                    }
                } else {
                    viewModel.showGeneralError();
                    break;
                }
                break;
        }
    }

    /**
     * Both switch arms store the same two references, so only kind depends on i. No argument is
     * checked for null here, so a null is caught only when accept runs its checks.
     */
    public CouponErrorHandler(CouponsViewModel couponsViewModel, GenericHolder genericHolder, int i) {
        this.kind = i;
        switch (i) {
            case 1:
            case 2:
            case 3:
            case 4:
            case 5:
                this.viewModel = couponsViewModel;
                this.error = genericHolder;
                break;
            default:
                this.viewModel = couponsViewModel;
                this.error = genericHolder;
                break;
        }
    }
}
