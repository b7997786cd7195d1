package app.util

import com.garritra.models.Coupon
import io.reactivex.functions.Function

/** The user's coupons as received. */
object CouponsResponseMapper : Function<List<Coupon>, List<Coupon>> {
    override fun apply(value: List<Coupon>): List<Coupon> = value
}
