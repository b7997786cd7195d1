/*
 * Turns a received payload into a single screen launch. The override reads the payload's data
 * object and picks one activity by checking its keys in a fixed order: null data, then "order",
 * then "coupons", then "type", and otherwise whether a store is selected. Every launch sets
 * FLAG_ACTIVITY_NEW_TASK, which Android needs when starting an activity from a non-activity
 * Context. Any exception during parsing or launching is logged and swallowed.
 */
package app.notifications

import android.content.Context
import android.content.Intent
import android.content.Intent.FLAG_ACTIVITY_NEW_TASK
import com.google.gson.Gson
import com.onesignal.k3_2
import com.onesignal.l2_2
import com.garritra.models.Coupon
import com.garritra.models.Order
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.points.PointsActivity
import com.garritra.ui.splash.SplashActivity
import com.garritra.ui.stores.StoresActivity
import app.session.UserManager
import timber.log.Timber

class NotificationRouter(private val context: Context) : k3_2.v_2 {

    /**
     * One Gson instance decodes every payload field this router parses.
     */
    private val gson = Gson()
    private val session = UserManager
    /**
     * This key is read only when both "order" and "coupons" are absent.
     */
    private val typeKey = "type"

    override fun a(result: l2_2) {
        result.run {
            try {
                // The branches are exclusive, so a payload with both "order" and "coupons" is
                // routed only by "order".
                val additionalData = result.c.i
                if (additionalData == null){
                    context.startActivity(Intent(context, SplashActivity::class.java).setFlags(FLAG_ACTIVITY_NEW_TASK))
                }
                else if (additionalData.has("order")){
                    // The "order" value is a JSON string; if it is malformed, fromJson throws, the
                    // catch logs it, and no screen opens.
                    val order = gson.fromJson(additionalData.getString("order"), Order::class.java)
                    context.startActivity(MainActivity.createIntent(context)
                        .putExtra("FRAGMENT_INDEX", 2)
                        .putExtra("order", order)
                        .setFlags(FLAG_ACTIVITY_NEW_TASK))
                }
                else if (additionalData.has("coupons")){
                    // "coupons" holds a JSON array, which is copied into an ArrayList because
                    // putParcelableArrayListExtra accepts only that type.
                    val couponList = gson.fromJson(additionalData.getString("coupons"), Array<Coupon>::class.java)
                        .toList()
                        .let(::ArrayList)

                    context.startActivity(Intent(context, CouponsActivity::class.java)
                        .putParcelableArrayListExtra("coupon_list", couponList)
                        .setFlags(FLAG_ACTIVITY_NEW_TASK))
                }
                else if (additionalData.has(typeKey)){
                    // A type value not listed below matches no branch, so nothing is launched.
                    when (additionalData.getString(typeKey)){
                        "coupon_expire" -> {
                            context.startActivity(Intent(context, CouponsActivity::class.java)
                                .setFlags(FLAG_ACTIVITY_NEW_TASK))
                        }
                        "add_cashback" -> {
                            // Passes FRAGMENT_INDEX 3 so the target activity can pick its initial
                            // section.
                            context.startActivity(Intent(context, EwalletTransactionsActivity::class.java)
                                .putExtra("FRAGMENT_INDEX", 3)
                                .setFlags(FLAG_ACTIVITY_NEW_TASK))
                        }
                        "add_loyalty_points" -> {
                            context.startActivity(Intent(context, PointsActivity::class.java)
                                .putExtra("FRAGMENT_INDEX", 3)
                                .setFlags(FLAG_ACTIVITY_NEW_TASK))
                        }
                    }
                }
                else{
                    // This is the fallback when no routing key is present: go to store selection
                    // until a store exists.
                    if (session.selectedStore == null){
                        context.startActivity(StoresActivity.createIntent(context, false).setFlags(FLAG_ACTIVITY_NEW_TASK))
                    }
                    else{
                        context.startActivity(MainActivity.createIntent(context).setFlags(FLAG_ACTIVITY_NEW_TASK))
                    }
                }
            } catch (e : Exception) {
                // Failures are logged at debug level only and are not rethrown.
                Timber.d(e)
            }
        }
    }
}
