/*
 * Holds the state of the coupons screen: it fetches the coupon list, adds a coupon by code, and
 * redeems coupons and gift codes. Each of these starts an API request whose success, failure and
 * completion are routed back into methods here through CouponCallback, CartResultConsumer and
 * CouponErrorHandler. The case number given to CouponCallback picks which method it calls. Added
 * coupons go into the coupons list, and handleAddCouponError turns a server error body into one
 * outcome field. Each request is kept in disposables, and onCleared disposes them before resetting
 * many of the fields.
 */
package app.coupons

import android.text.TextUtils
import androidx.lifecycle.r_2
import app.analytics2.AnalyticsTracker
import app.callbacks.CheckoutViewModel
import app.errors.AppErrors
import logging.Logger
import app.rx.SchedulerTransformer
import app.cart.ErrorBodyCapture
import app.util.CouponsResponseHandler
import app.util.CouponsResponseMapper
import app.util.NewDefaultModel
import com.google.gson.Gson
import com.garritra.models.Coupon
import com.garritra.models.CouponType
import com.garritra.models.OrderType
import com.garritra.models.errors.ErrorResponse
import java.util.Collections
import reflection2.GenericHolder

class CouponsViewModel : CheckoutViewModel() {
	@JvmField var isGiftCode: Boolean = false
	@JvmField var isFoodCoupon: Boolean = false
	/**
	 * When this is set, onReceivedCoupons passes the code to addCouponCode every time a list
	 * arrives, before the list itself is handled.
	 */
	var pendingCode: String? = null
	val noCoupons = r_2<Boolean>()
	val fetchFailed = r_2<Boolean>()
	val invalidCodeType = r_2<Boolean>()
	@JvmField val invalidCoupon = r_2<Boolean>()
	val expired = r_2<Boolean>()
	val invalidCouponNotice = r_2<Boolean>()
	@JvmField val notFound = r_2<Boolean>()
	val campaignDisabled = r_2<Boolean>()
	val couponNotInCampaign = r_2<Boolean>()
	val profileLimitReached = r_2<Boolean>()
	val couponLimitReached = r_2<Boolean>()
	val campaignLimitReached = r_2<Boolean>()
	val campaignConditionsInvalid = r_2<Boolean>()
	val conditionsNotMet = r_2<Boolean>()
	@JvmField val cartTotal = r_2<Double>()
	val cartTypeMismatch = r_2<Boolean>()
	val conditionsNotMetMessage = r_2<String>()
	val deliveryUnavailable = r_2<Boolean>()
	val alreadyInCart = r_2<Boolean>()
	val noItemInCart = r_2<Boolean>()
	val addingCoupon = r_2<Boolean>()
	val redeeming = r_2<Boolean>()
	val couponAdded = r_2<Boolean>()
	@JvmField val redeemed = r_2<Boolean>()
	val expiredCoupon = r_2<Boolean>()
	val limitReachedOnRedeem = r_2<Boolean>()
	val paymentPending = r_2<Boolean>()
	val alreadyAdded = r_2<Boolean>()
	val limitReached = r_2<Boolean>()
	@JvmField val couponDetails = r_2<Coupon>()
	@JvmField val couponPreview = r_2<Coupon>()
	@JvmField val couponRedeemed = r_2<Coupon>()
	@JvmField val couponRemoved = r_2<Coupon>()
	@JvmField val couponUpdated = r_2<Coupon>()
	@JvmField val couponSelected = r_2<Coupon>()
	val coupons = r_2<List<Coupon>>()
	/**
	 * Disposes the requests first, so no callback reaches this model afterwards. It then passes
	 * null to only some of the fields; addingCoupon, couponAdded and several others are left
	 * untouched.
	 */
	override fun onCleared() {
		disposables.dispose()
		noCoupons.j(null)
		fetchFailed.j(null)
		invalidCodeType.j(null)
		invalidCoupon.j(null)
		alreadyInCart.j(null)
		noItemInCart.j(null)
		limitReached.j(null)
		couponDetails.j(null)
		couponPreview.j(null)
		couponRedeemed.j(null)
		couponRemoved.j(null)
		couponUpdated.j(null)
		redeeming.j(null)
		expired.j(null)
		invalidCouponNotice.j(null)
		notFound.j(null)
		campaignDisabled.j(null)
		redeemed.j(null)
		couponNotInCampaign.j(null)
		profileLimitReached.j(null)
		couponLimitReached.j(null)
		campaignConditionsInvalid.j(null)
		conditionsNotMet.j(null)
		super.onCleared()
	}

	fun fetchCoupons() {
		loading.j(true)
		// CouponCallback 1 takes the list and 2 takes a failure. Case 0 falls into the else branch
		// of run, so completion calls onRequestFinished, which clears the loading flag set above.
		disposables.b(interactor.createApi().getCoupons().d(CouponsResponseHandler).e(CouponsResponseMapper).b(SchedulerTransformer)
			.c(CouponCallback(this, 0)).f(CouponCallback(this, 1), CouponCallback(this, 2)))
	}

	fun redeemCoupon(coupon: Coupon) {
		// Delivery-discount coupons are rejected before any request unless the order type is
		// DELIVERY. For example, a DiscountCartDelivery coupon with any other order type fires
		// only deliveryUnavailable.
		if (coupon.type == CouponType.DiscountDelivery || coupon.type == CouponType.DiscountCartDelivery) {
			if (userManager.orderType != OrderType.DELIVERY) {
				deliveryUnavailable.j(true)
				return
			}
		}
		val disposableRef = GenericHolder<Any?>()
		// Case 4 of CouponCallback falls into the else branch of run, so this path finishes
		// through onRequestFinished, not onRedeemRequestFinished.
		val observer = bl.d_2(CartResultConsumer(this, coupon, 1), CouponErrorHandler(this, disposableRef, 1))
		// disposableRef is shared by ErrorBodyCapture and CouponErrorHandler.
		fl.b_2(fl.a_2(interactor.addDiscountCoupon2(coupon.code), CouponCallback(this, 4)), ErrorBodyCapture(disposableRef, 23)).a(observer)
		disposables.b(observer)
	}

	/** Redeems a gift code: CartResultConsumer 2 on success, CouponErrorHandler 2 on failure, CouponCallback 5 clears redeeming. */
	fun redeemGiftCode(coupon: Coupon) {
		redeeming.j(true)
		val disposableRef = GenericHolder<Any?>()
		val observer = bl.d_2(CartResultConsumer(this, coupon, 2), CouponErrorHandler(this, disposableRef, 2))
		fl.a_2(fl.b_2(interactor.createApi().redeemingGiftCode(coupon.code).b(SchedulerTransformer), ErrorBodyCapture(disposableRef, 24)), CouponCallback(this, 5)).a(observer)
		disposables.b(observer)
	}

	fun addCouponCode(code: String) {
		addingCoupon.j(true)
		alreadyAdded.j(false)
		limitReached.j(false)
		// Duplicates are caught locally by exact code match. Adding "ABC" while the list holds a
		// coupon coded "ABC" fires alreadyAdded and ends without a request.
		if (coupons.d() != null) {
			val list = coupons.d() as ArrayList<Coupon>
			if (list.any { it.code == code }) {
				alreadyAdded.j(true)
				addingCoupon.j(false)
				return
			}
		}
		val disposableRef = GenericHolder<Any?>()
		// CouponCallback 7 falls into the else branch of accept, so the added Coupon reaches
		// onCouponAdded. Case 6 reaches onAddCouponRequestFinished through run.
		val observer = bl.d_2(CouponCallback(this, 7), CouponErrorHandler(this, disposableRef, 3))
		fl.a_2(fl.b_2(fl.c_2(interactor.createApi().addCoupon(code), NewDefaultModel).b(SchedulerTransformer), ErrorBodyCapture(disposableRef, 25)), CouponCallback(this, 6)).a(observer)
		disposables.b(observer)
	}

	fun onReceivedCoupons(list: List<Coupon>?) {
		pendingCode?.let { addCouponCode(it) }
		// A null or empty list fires noCoupons and leaves coupons as it was.
		if (list != null && list.size > 0) {
			coupons.j(list)
		} else {
			noCoupons.j(true)
		}
	}

	fun onCouponAdded(coupon: Coupon) {
		// The coupon is tracked even when the limit check below rejects it.
		AnalyticsTracker.trackCouponAdded(coupon)
		val limitCount = coupon.limitCount
		// A null limitCount means no limit applies. With limitCount 3 and usedCount 3 the check 3
		// <= 3 holds, so limitReached fires and the coupon is not listed.
		if (((limitCount != null) && limitCount.toInt() <= coupon.usedCount)) {
			// Coupon already reached max usage for user!
			limitReached.j(true)
			return
		}
		var list = (if ((coupons.d() == null)) ArrayList<Coupon>() else coupons.d() as ArrayList<Coupon>)
		// The list is changed in place: adding C to [A, B] yields [C, A, B].
		if (!list.contains(coupon)) {
			list.add(0, coupon)
			coupons.j(list)
			couponAdded.j(true)
		}
	}

	fun onFailedFetchCoupons(error: Throwable?) {
		Logger.e(error, "fetchCoupons()")
		if (error is AppErrors.NetworkException) {
			fetchFailed.j(true)
		} else {
			fetchFailed.j(true)
		}
	}

	/**
	 * CouponCallback run reaches this for every case except 5 and 6; in this class those are cases
	 * 0 and 4.
	 */
	fun onRequestFinished() {
		loading.j(false)
	}

	fun onAddCouponRequestFinished() {
		addingCoupon.j(false)
	}

	fun onRedeemRequestFinished() {
		redeeming.j(false)
	}

	/**
	 * Fires at most one outcome, taken from code, type or base and checked in that order.
	 * cartTypeMismatch fires on its own whenever cartType is non-empty. The error flag selects the
	 * redeem-time variant for invalid, limit and expired codes, and a null body fires nothing.
	 */
	fun handleAddCouponError(json: String?, error: Boolean) {
		if (json == null) {
			return
		}
		try {
			val response = Gson().fromJson(json, ErrorResponse::class.java)
			// Only the first entry of each list is read; an empty list throws inside the try and
			// ends in showGeneralError.
			val codeError = response.errors?.code?.get(0)
			val typeError = response.errors?.type?.get(0)
			val baseError = response.errors?.base?.get(0)
			val cartType = response.errors?.cartType
			if (((cartType != null) && !cartType.isEmpty())) cartTypeMismatch.j(true)
			if ((codeError != null)) {
				// For example, "expired" with error true fires expiredCoupon and with error false
				// fires expired. An unrecognised code falls to invalidCouponNotice.
				when (codeError.error) {
					"invalid" -> if ((error == true)) invalidCoupon.j(true) else invalidCouponNotice.j(true)
					"not_found" -> notFound.j(true)
					"campaign_disabled" -> campaignDisabled.j(true)
					"coupon_not_part_of_campaign" -> couponNotInCampaign.j(true)
					"profile_limit_reached" -> profileLimitReached.j(true)
					"coupon_limit_reached" -> if ((error == true)) limitReachedOnRedeem.j(true) else couponLimitReached.j(true)
					"campaign_limit_reached" -> if ((error == true)) limitReachedOnRedeem.j(true) else campaignLimitReached.j(true)
					"campaign_conditions_invalid" -> campaignConditionsInvalid.j(true)
					"already_in_cart" -> alreadyInCart.j(true)
					"no_item_in_cart" -> noItemInCart.j(true)
					"expired" -> if ((error == true)) expiredCoupon.j(true) else expired.j(true)
					"starts_in_future" -> invalidCoupon.j(true)
					"conditions_not_met" -> if (TextUtils.isEmpty(codeError.errorMessage)) conditionsNotMet.j(true) else conditionsNotMetMessage.j(codeError.errorMessage)
					else -> invalidCouponNotice.j(true)
				}
			} else if ((typeError != null)) {
				if (typeError.error == "invalid") invalidCodeType.j(true) else invalidCouponNotice.j(true)
			} else if ((baseError != null)) {
				if (baseError.error == "payment_pending") paymentPending.j(true) else invalidCouponNotice.j(true)
			}
		} catch (e: Exception) {
			// Malformed JSON, or any other exception here, is logged and answered with the generic
			// notice.
			Logger.e(e, "handleAddCouponError()")
			showGeneralError()
		}
	}

	fun showGeneralError() {
		invalidCouponNotice.j(true)
	}
}
