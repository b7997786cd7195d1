/*
 * Handles the result of a coupon call by reading one coupon out of the CartResult it receives and
 * handing a rebuilt Coupon to one CouponsViewModel field, with mode choosing both the source and
 * the target. Each rebuilt Coupon copies the display fields of the coupon found in the result, but
 * takes usedCount and limitCount from the coupon captured at construction. Mode 2 differs from the
 * others: it receives a Coupon instead of a CartResult, updates cartTotal and mutates the captured
 * coupon itself. No state is kept between calls apart from that mutation.
 */
package app.coupons;

import androidx.lifecycle.r_2;

import com.garritra.models.CartResult;
import com.garritra.models.Coupon;
import com.garritra.models.CouponType;
import com.garritra.models.ItemFreeCoupon;

import java.util.Iterator;

import functions.Consumer;
import logging.Logger;
import runtime.Checks;

/**
 * Mode values 0 to 4 each pick their own case; any other value, such as 5, falls into the default
 * branch, which handles the cashback coupon.
 */
public final class CartResultConsumer implements Consumer {

    // Selects which kind of redeemed coupon is published to the view model
    public final int mode;
    /**
     * The coupon the user acted on; its usedCount and limitCount feed every rebuilt coupon, and
     * mode 2 increments it in place.
     */
    public final Coupon coupon;
    public final CouponsViewModel viewModel;

    /**
     * Stores all three references as given; the view model comes first here, unlike in the
     * two-argument form.
     */
    public CartResultConsumer(CouponsViewModel viewModel, Coupon coupon, int mode) {
        this.mode = mode;
        this.viewModel = viewModel;
        this.coupon = coupon;
    }

    /**
     * Shorthand that fixes mode to 4, the free-item path, and reorders its arguments for the main
     * constructor.
     */
    public CartResultConsumer(Coupon coupon, CouponsViewModel couponsViewModel) {
        this(couponsViewModel, coupon, 4);
    }

    @Override
    public final void accept(Object obj) {
        switch (mode) {
            case 0: {
                CouponsViewModel couponsViewModel = viewModel;
                Coupon coupon = this.coupon;
                CartResult cartResult = (CartResult) obj;

                Checks.checkParameter(couponsViewModel, "this$0");
                Checks.checkParameter(coupon, "$coupon");
                // When the result carries no free-delivery coupon nothing is emitted; otherwise
                // the copy is forced to CouponType.DELIVERY whatever type the result reported.
                Coupon freeDeliveryCoupon = cartResult.getFreeDeliveryCoupon();
                if (freeDeliveryCoupon != null) {
                    couponsViewModel.couponDetails.j(new Coupon(freeDeliveryCoupon.getId(), freeDeliveryCoupon.getCode(), freeDeliveryCoupon.getNameEn(), freeDeliveryCoupon.getNameAr(), freeDeliveryCoupon.getImageUrl(), CouponType.DELIVERY, freeDeliveryCoupon.getPrice(), freeDeliveryCoupon.getConditions(), freeDeliveryCoupon.getDescriptionEn(), freeDeliveryCoupon.getDescriptionAr(), true, coupon.getUsedCount(), coupon.getLimitCount(), freeDeliveryCoupon.getExpiresAt(), null));
                    return;
                }
                return;
            }
            case 1: {
                CouponsViewModel couponsViewModel = viewModel;
                Coupon coupon = this.coupon;
                CartResult cartResult = (CartResult) obj;

                Checks.checkParameter(couponsViewModel, "this$0");
                Checks.checkParameter(coupon, "$coupon");
                // Unlike the other modes, the discount coupon keeps its own reported type.
                Coupon discount_coupon = cartResult.getDiscount_coupon();
                if (discount_coupon != null) {
                    couponsViewModel.couponUpdated.j(new Coupon(discount_coupon.getId(), discount_coupon.getCode(), discount_coupon.getNameEn(), discount_coupon.getNameAr(), discount_coupon.getImageUrl(), discount_coupon.getType(), discount_coupon.getPrice(), discount_coupon.getConditions(), discount_coupon.getDescriptionEn(), discount_coupon.getDescriptionAr(), true, coupon.getUsedCount(), coupon.getLimitCount(), discount_coupon.getExpiresAt(), null));
                }
                // Reached whether or not the result had a discount coupon, and always after the
                // optional couponUpdated call.
                couponsViewModel.redeemed.j(Boolean.TRUE);
                return;
            }
            case 2: {
                CouponsViewModel couponsViewModel = viewModel;
                Coupon coupon = this.coupon;
                Coupon coupon2 = (Coupon) obj;

                Checks.checkParameter(couponsViewModel, "this$0");
                Checks.checkParameter(coupon, "$coupon");
                Logger.log("Gift Code successfully redeemed");
                // The cashback amount comes from the coupon returned by the call, not from the
                // captured coupon.
                couponsViewModel.cartTotal.j(coupon2.getCashbackAmount());
                r_2<Coupon> couponSelected = couponsViewModel.couponSelected;
                // Increments the captured coupon in place before handing that same object to
                // couponSelected; a used count of 2 becomes 3, and a second accept call would make
                // it 4.
                coupon.setUsedCount(coupon.getUsedCount() + 1);
                couponSelected.j(coupon);
                return;
            }
            case 3: {
                CouponsViewModel couponsViewModel = viewModel;
                Coupon coupon = this.coupon;
                CartResult cartResult = (CartResult) obj;

                Checks.checkParameter(couponsViewModel, "this$0");
                Checks.checkParameter(coupon, "$coupon");
                // A missing talon coupon emits nothing; a present one is relabelled
                // CouponType.DISCOUNT_ITEM.
                Coupon talon_coupon = cartResult.getTalon_coupon();
                if (talon_coupon != null) {
                    couponsViewModel.couponRedeemed.j(new Coupon(talon_coupon.getId(), talon_coupon.getCode(), talon_coupon.getNameEn(), talon_coupon.getNameAr(), talon_coupon.getImageUrl(), CouponType.DISCOUNT_ITEM, talon_coupon.getPrice(), talon_coupon.getConditions(), talon_coupon.getDescriptionEn(), talon_coupon.getDescriptionAr(), true, coupon.getUsedCount(), coupon.getLimitCount(), talon_coupon.getExpiresAt(), null));
                    return;
                }
                return;
            }
            case 4: {
                Coupon coupon = this.coupon;
                CouponsViewModel couponsViewModel = viewModel;
                CartResult cartResult = (CartResult) obj;

                Checks.checkParameter(coupon, "$coupon");
                Checks.checkParameter(couponsViewModel, "this$0");
                // A null list, or a list with no matching code, leaves couponRemoved untouched.
                Iterable<ItemFreeCoupon> freeItemCoupons = cartResult.getFreeItemCoupons();
                if (freeItemCoupons != null) {
                    Iterator<ItemFreeCoupon> it = freeItemCoupons.iterator();
                    ItemFreeCoupon freeItemCoupon = null;

                    // Find the free item coupon with the same code
                    while (true) {
                        if (!it.hasNext()) {
                            break;
                        }
                        ItemFreeCoupon next = it.next();

                        // The first entry whose code matches the captured coupon wins; later
                        // duplicates are skipped because the loop breaks.
                        if (Checks.areEqual(next.getCode(), coupon.getCode())) {
                            freeItemCoupon = next;
                            break;
                        }
                    }
                    if (freeItemCoupon != null) {
                        // Mixes sources: id, price and expiresAt come from the captured coupon,
                        // while code, names, image, conditions and descriptions come from the
                        // matched free-item entry, and the type is fixed to FREE_ITEM.
                        couponsViewModel.couponRemoved.j(new Coupon(coupon.getId(), freeItemCoupon.getCode(), freeItemCoupon.getNameEn(), freeItemCoupon.getNameAr(), freeItemCoupon.getImageUrl(), CouponType.FREE_ITEM, coupon.getPrice(), freeItemCoupon.getConditions(), freeItemCoupon.getDescriptionEn(), freeItemCoupon.getDescriptionAr(), true, coupon.getUsedCount(), coupon.getLimitCount(), coupon.getExpiresAt(), null));
                        return;
                    }
                    return;
                }
                return;
            }
            default: {
                CouponsViewModel couponsViewModel = viewModel;
                Coupon coupon = this.coupon;
                CartResult cartResult = (CartResult) obj;

                Checks.checkParameter(couponsViewModel, "this$0");
                Checks.checkParameter(coupon, "$coupon");
                // A present cashback coupon goes to couponPreview, typed as CouponType.CASHBACK; a
                // null one emits nothing.
                Coupon cashbackCoupon = cartResult.getCashbackCoupon();
                if (cashbackCoupon != null) {
                    couponsViewModel.couponPreview.j(new Coupon(cashbackCoupon.getId(), cashbackCoupon.getCode(), cashbackCoupon.getNameEn(), cashbackCoupon.getNameAr(), cashbackCoupon.getImageUrl(), CouponType.CASHBACK, cashbackCoupon.getPrice(), cashbackCoupon.getConditions(), cashbackCoupon.getDescriptionEn(), cashbackCoupon.getDescriptionAr(), true, coupon.getUsedCount(), coupon.getLimitCount(), cashbackCoupon.getExpiresAt(), null));
                    return;
                }
                return;
            }
        }
    }
}
