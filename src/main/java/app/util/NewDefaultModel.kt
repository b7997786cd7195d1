package app.util

import com.garritra.models.Coupon
import xk.d_2

/** The coupon just added, as received. */
object NewDefaultModel : d_2<Coupon, Coupon> {
    override fun apply(value: Coupon): Coupon = value
}
