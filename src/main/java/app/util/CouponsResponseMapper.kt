package app.util

import com.garritra.models.Coupon
import xk.d_2

/** The user's coupons as received. */
object CouponsResponseMapper : d_2<List<Coupon>, List<Coupon>> {
    override fun apply(value: List<Coupon>): List<Coupon> = value
}
