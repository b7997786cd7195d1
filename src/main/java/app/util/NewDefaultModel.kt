package app.util

import com.garritra.models.Coupon
import xk.d_2

/** The coupon just added, as received (a missing one fails the call). */
object NewDefaultModel : d_2<Coupon?, Coupon> {
    override fun apply(value: Coupon?): Coupon = requireNotNull(value) { "it" }
}
