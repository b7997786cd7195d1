/*
 * Turns every coupon-screen LiveData update into view changes on CouponsActivity: one instance is
 * registered per value with an integer kind, and onChanged switches on that kind to cast the
 * untyped value and act on it. Kinds 0, 11, 19 and 22 switch which panels are visible
 * (single-coupon info, add field and list, error view, progress bar). Most Boolean kinds open an
 * info dialog only when true, several choosing gift-code or regular wording from
 * viewModel.isGiftCode, while Coupon kinds push the changed coupon into couponsAdapter. The
 * observer reads activity.viewModel and activity.couponsAdapter directly, so the activity must
 * create both before any value arrives.
 */
package app.coupons

import android.app.Activity.RESULT_OK
import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.res.ResourcesCompat
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DialogHelper
import com.garritra.R
import com.garritra.models.Coupon
import com.garritra.ui.coupons.CouponsActivity

// One observer class for all of the coupon screen's LiveData; kind picks the handled value.
class CouponsObserver constructor(val activity: CouponsActivity, val kind: Int) : Observer<Any> {

    /**
     * The cast runs before any check, so a value of another type than the kind expects fails at
     * the cast; Coupon, list and Double kinds return early on null, while Boolean and String kinds
     * cast to non-null types and so cannot take null.
     */
    override fun onChanged(t: Any?) {
        when (kind) {
            // coupon
            0 -> {
                // A null coupon is ignored without touching any view.
                val coupon = t as Coupon? ?: return
                // The single-coupon view is shown only while isFoodCoupon is set. Otherwise the update is
                // dropped.
                if (activity.viewModel.isFoodCoupon) {
                    activity.findViewById<View>(R.id.emptyCouponsView).visibility = View.GONE
                    activity.findViewById<View>(R.id.addCouponFieldView).visibility = View.GONE
                    activity.findViewById<View>(R.id.couponInfoView).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.couponsRecyclerView).visibility = View.GONE
                    activity.bindCoupon(coupon)
                }
            }
            //mCouponExpired
            1 -> {
                // A false value does nothing; this message is the same whether or not isGiftCode
                // is set.
                val mCouponExpired = t as Boolean
                if (mCouponExpired) {
                    DialogHelper.instance.showInfoDialog(activity, null, activity.getString(R.string.error_coupon_code_expired) , null)
                }
            }
            //mAddingCouponExpired
            2 -> {
                val mAddingCouponExpired = t as Boolean
                if (mAddingCouponExpired) {
                    // isGiftCode is read when the value is delivered, so the wording follows the
                    // flag as it stands at that moment.
                    DialogHelper.instance.showInfoDialog(activity, null, if (activity.viewModel.isGiftCode) activity.getString(R.string.error_gift_coupon_expired) else activity.getString(R.string.error_adding_coupon_expired) , null)
                }
            }
            //mCouponLimitReached
            3 -> {
                val mCouponLimitReached = t as Boolean
                if (mCouponLimitReached) {
                    DialogHelper.instance.showInfoDialog(activity, null, if (activity.viewModel.isGiftCode) activity.getString(R.string.error_gift_coupon_limit_reached) else activity.getString(R.string.error_adding_coupon_limit_reached) , null)
                }
            }

            //mCouponCampaignLimitReached
            4 -> {
                val mCouponCampaignLimitReached = t as Boolean
                if (mCouponCampaignLimitReached) {
                    DialogHelper.instance.showInfoDialog(activity, null, if (activity.viewModel.isGiftCode) activity.getString(R.string.error_gift_coupon_campaign_limit_reached) else activity.getString(R.string.error_adding_coupon_campaign_limit_reached) , null)
                }
            }
            //mCouponCodeLimitReached
            5 -> {
                val mCouponCodeLimitReached = t as Boolean
                if (mCouponCodeLimitReached) {
                    DialogHelper.instance.showInfoDialog(activity, null, activity.getString(R.string.error_coupon_code_limit_reached) , null)
                }
            }
            //mCouponNotFound
            6 -> {
                val mCouponNotFound = t as Boolean
                if (mCouponNotFound) {
                    DialogHelper.instance.showInfoDialog(activity, null, if (activity.viewModel.isGiftCode) activity.getString(R.string.error_gift_coupon_not_found) else activity.getString(R.string.error_adding_coupon_not_found) , null)
                }
            }
            //mCouponCampaignNotAvailable
            7 -> {
                val mCouponCampaignNotAvailable = t as Boolean
                if (mCouponCampaignNotAvailable) {
                    DialogHelper.instance.showInfoDialog(activity, null, if (activity.viewModel.isGiftCode)activity.getString(R.string.error_gift_coupon_campaign_disabled) else activity.getString(R.string.error_adding_coupon_campaign_disabled),null)
                }
            }
            //mCouponNotPartOfCampaign
            8 -> {
                val mCouponNotPartOfCampaign = t as Boolean
                if (mCouponNotPartOfCampaign) {
                    DialogHelper.instance.showInfoDialog(activity, null, if (activity.viewModel.isGiftCode) activity.getString(R.string.error_gift_coupon_not_part_of_campaign) else activity.getString(R.string.error_adding_coupon_not_part_of_campaign), null)
                }
            }
            //mUserLimitReached
            9 -> {
                val mUserLimitReached = t as Boolean
                if (mUserLimitReached) {
                    DialogHelper.instance.showInfoDialog(activity, null, if (activity.viewModel.isGiftCode) activity.getString(R.string.error_gift_coupon_profile_limit_reached) else activity.getString(R.string.error_adding_coupon_profile_limit_reached) , null)
                }
            }
            //mUserNationalIdLimitReached
            10 -> {
                val mUserNationalIdLimitReached = t as Boolean
                if (mUserNationalIdLimitReached) {
                    // Kind 10 uses the same two message strings as kind 3, so a national-id limit
                    // and a coupon limit read the same to the user.
                    DialogHelper.instance.showInfoDialog(activity, null, if (activity.viewModel.isGiftCode) activity.getString(R.string.error_gift_coupon_limit_reached) else activity.getString(R.string.error_adding_coupon_limit_reached), null)
                }
            }
            //mCoupons
            11 -> {
                // Showing the list hides the empty and single-coupon views and hands the whole
                // list to the adapter; a null list changes nothing.
                val mCoupons = t as ArrayList<Coupon>? ?: return
                activity.findViewById<View>(R.id.emptyCouponsView).visibility = View.GONE
                activity.findViewById<View>(R.id.addCouponFieldView).visibility = View.VISIBLE
                activity.findViewById<View>(R.id.couponInfoView).visibility = View.GONE
                activity.findViewById<RecyclerView>(R.id.couponsRecyclerView).visibility = View.VISIBLE
                activity.couponsAdapter.setItems(mCoupons)
            }
            12 -> {
                // toInt drops the fraction, so an amount of 150.75 shows as "150" followed by a
                // space and the currency string, formatted into giftcode_redemption_info; a null
                // amount shows no dialog.
                val mRedeemAmount = t as Double? ?: return
                DialogHelper.instance.showInfoDialog(activity, null, java.lang.String.format(activity.getString(R.string.giftcode_redemption_info), mRedeemAmount.toInt().toString() + " " + activity.getString(R.string.sar)), null)
            }
            //mConditionOperatorFailed
            13 -> {
                // Kinds 13, 14, 15, 17 and 18 each show one fixed message with no gift-code
                // variant.
                val mConditionOperatorFailed = t as Boolean
                if (mConditionOperatorFailed) {
                    DialogHelper.instance.showInfoDialog(activity, null, activity.getString(R.string.error_adding_coupon_campaign_conditions_invalid) , null)
                }
            }
            //mConditionNotAppliedMsg
            14 -> {
                val mConditionNotAppliedMsg = t as Boolean
                if (mConditionNotAppliedMsg) {
                    DialogHelper.instance.showInfoDialog(activity, null, activity.getString(R.string.error_condition_not_met_msg_empty) , null)
                }
            }
            //mCouponWrongType
            15 -> {
                val mCouponWrongType = t as Boolean
                if (mCouponWrongType) {
                    DialogHelper.instance.showInfoDialog(activity, null, activity.getString(R.string.error_coupon_wrong_type) , null)
                }
            }
            //mDiscountCouponValidation
            16 -> {
                // Unlike the Boolean kinds, every String value opens a dialog, titled
                // coupon_is_invalid and using the string itself as the message.
                val mDiscountCouponValidation = t as String
                DialogHelper.instance.showInfoDialog(activity, activity.getString(R.string.coupon_is_invalid), mDiscountCouponValidation , null)
            }
            //mDiscountCouponValidationStatus
            17 -> {
                val mDiscountCouponValidationStatus = t as Boolean
                if (mDiscountCouponValidationStatus) {
                    DialogHelper.instance.showInfoDialog(activity, null, activity.getString(R.string.error_coupon_already_applied_in_cart) , null)
                }
            }
            //mNoItemsInCart
            18 -> {
                val mNoItemsInCart = t as Boolean
                if (mNoItemsInCart) {
                    DialogHelper.instance.showInfoDialog(activity, null, activity.getString(R.string.error_no_item_in_cart) , null)
                }
            }
            //mOfflineError
            19 -> {
                val mOfflineError = t as Boolean
                // A false value only hides the error view; the add field and list hidden here come
                // back only when another kind, such as 11, shows them.
                if (mOfflineError) {
                    activity.findViewById<View>(R.id.addCouponFieldView).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.couponsRecyclerView).visibility = View.GONE
                    val view = activity.findViewById<View>(R.id.errorView)
                    val drawable = ResourcesCompat.getDrawable(view.resources, R.drawable.ic_no_internet_connection, null)
                    // The drawable goes in the top slot of the relative compound drawables, so the
                    // no-connection icon sits above the message text.
                    activity.findViewById<AppCompatTextView>(R.id.errorMessage).setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
                    activity.findViewById<AppCompatTextView>(R.id.errorMessage).text = activity.getString(R.string.error_connection_coupons)
                    activity.findViewById<AppCompatTextView>(R.id.errorBtn).text = activity.getString(R.string.refresh)
                    // setOnClickListener replaces any earlier listener, so repeated offline values
                    // leave one listener on the button.
                    activity.findViewById<AppCompatTextView>(R.id.errorBtn).setOnClickListener(CouponClickListener(activity, 1))
                    view.visibility = View.VISIBLE
                } else
                    activity.findViewById<View>(R.id.errorView).visibility = View.GONE
            }
            //mCouponAdded
            20 -> {
                // Kinds 20, 21, 23, 25, 27 and 28 all pass the coupon to updateCoupon and leave
                // panel visibility as it is.
                val mCouponAdded = t as Coupon? ?: return
                activity.couponsAdapter.updateCoupon(mCouponAdded)
            }
            //mCouponRemoved
            21 -> {
                val mCouponRemoved = t as Coupon? ?: return
                activity.couponsAdapter.updateCoupon(mCouponRemoved)
            }
            //mLoading
            22 -> {
                val mLoading = t as Boolean
                // Loading hides every content panel, the error view included; a false value hides
                // only the progress bar, so the panels stay hidden until another kind shows them.
                if (mLoading) {
                    activity.findViewById<View>(R.id.addCouponFieldView).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.couponsRecyclerView).visibility = View.GONE
                    activity.findViewById<View>(R.id.errorView).visibility = View.GONE
                    activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                    activity.findViewById<View>(R.id.couponInfoView).visibility = View.GONE
                } else
                    activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE

            }
            //mDiscountCouponValidationSuccess
            23 -> {
                val mDiscountCouponValidationSuccess = t as Coupon? ?: return
                activity.couponsAdapter.updateCoupon(mDiscountCouponValidationSuccess)
            }
            //mDiscountCouponValidationBannerStatus
            24 -> {
                val mDiscountCouponValidationBannerStatus = t as Boolean
                if (mDiscountCouponValidationBannerStatus) {
                    // The message is formatted with the code of the first coupon in
                    // viewModel.coupons; when that LiveData holds null, the safe calls pass null
                    // into format. The discount code container is then hidden.
                    DialogHelper.instance.showInfoDialog(activity, null, java.lang.String.format(activity.getString(R.string.discount_coupon_added), activity.viewModel.coupons.value?.first()?.code), null)
                    activity.findViewById<View>(R.id.DiscountCodeContainer).visibility = View.GONE
                }
            }
            //mCouponUsed
            25 -> {
                val mCouponUsed = t as Coupon? ?: return
                activity.couponsAdapter.updateCoupon(mCouponUsed)
            }
            //mCouponUsedRemoved
            26 -> {
                val mCouponUsedRemoved = t as Coupon? ?: return
                // A coupon stays in the list while it has no limit or its used count differs from
                // the limit. Example: limitCount 3 with usedCount 2 updates the row in place;
                // limitCount 3 with usedCount 3 removes it.
                if (mCouponUsedRemoved.limitCount == null || (mCouponUsedRemoved.limitCount != mCouponUsedRemoved.usedCount)) {
                    activity.couponsAdapter.updateCoupon(mCouponUsedRemoved)
                } else {
                    // The index is read before the remove, while the coupon is still in items, so
                    // notifyItemRemoved refers to the row that is leaving.
                    val indexOfCoupon = activity.couponsAdapter.indexOfCoupon(mCouponUsedRemoved)
                    activity.couponsAdapter.items.remove(mCouponUsedRemoved)
                    activity.couponsAdapter.notifyItemRemoved(indexOfCoupon)
                    // The view model's list is searched by code, not by equality, and the first
                    // match is removed in place; changing the list in place posts no new LiveData
                    // value, so observers of coupons are not notified.
                    activity.viewModel.coupons.value?.let { coupons ->
                        val coupon = coupons.find { coupon -> coupon.code == mCouponUsedRemoved.code
                        }
                        coupon?.let { c -> (activity.viewModel.coupons.value as ArrayList)?.remove(c) }
                    }
                }
            }
            //mRedeemedCouponRemoved
            27 -> {
                val mRedeemedCouponRemoved = t as Coupon? ?: return
                activity.couponsAdapter.updateCoupon(mRedeemedCouponRemoved)
            }
            //mRedeemCoupon
            28 -> {
                val mRedeemCoupon = t as Coupon? ?: return
                activity.couponsAdapter.updateCoupon(mRedeemCoupon)
            }
            else -> {
                // Any kind outside 0 through 28 is read as a finish request: true sets RESULT_OK
                // and closes the activity, false does nothing.
                val mForceFinishActivity = t as Boolean
                if (mForceFinishActivity) {
                    activity.setResult(RESULT_OK)
                    activity.finish()
                }
            }
        }
    }
}
