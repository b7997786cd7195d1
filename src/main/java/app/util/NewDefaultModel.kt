package app.util

import com.garritra.models.Coupon
import io.reactivex.functions.Function

/** The coupon just added, as received. */
object NewDefaultModel : Function<Coupon, Coupon> {
    override fun apply(value: Coupon): Coupon = value
}
