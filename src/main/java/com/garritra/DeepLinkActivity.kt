/*
 * Turns an incoming deep link into one screen launch and then closes without showing anything. For
 * the "restaurant" scheme, the host picks coupons, the main screen at a tab index, e-wallet
 * transactions or points. An https link to restaurant.example opens the main screen for a store id
 * taken from the query. Each launch uses FLAG_ACTIVITY_NEW_TASK, and finish runs whatever the URI
 * contains.
 */
package com.garritra

import app.config.BaseActivity
import android.content.Intent
import android.os.Bundle
import com.garritra.ui.coupons.CouponsActivity
import com.garritra.ui.ewallet.EwalletTransactionsActivity
import com.garritra.ui.home.MainActivity
import com.garritra.ui.points.PointsActivity

class DeepLinkActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // A launch intent without data goes straight to finish.
        intent.data?.let { uri ->

            if (uri.scheme == "restaurant") {

                // A host other than the five listed launches nothing.
                when (uri.host) {
                    "cart" -> if (uri.pathSegments.size > 1 && uri.pathSegments[0] == "add_coupon_code") {
                        startActivity(
                            Intent(this, CouponsActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("deeplink_coupon_code", uri.lastPathSegment)
                        )
                    } else {
                        startActivity(
                            Intent(this, MainActivity::class.java).setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                                .putExtra("FRAGMENT_INDEX", 1)
                        )
                    }

                    "profile" -> startActivity(
                        Intent(this, MainActivity::class.java).putExtra(
                            "FRAGMENT_INDEX",
                            3
                        )
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )


                    "orders" -> startActivity(
                        Intent(this, MainActivity::class.java).putExtra(
                            "FRAGMENT_INDEX",
                            2
                        )
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
                    )

                    "ewallet" -> {
                        startActivity(
                            Intent(this, EwalletTransactionsActivity::class.java)
                                .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                                    // Only a last segment of exactly "cashback" selects index 3;
                                    // any other segment, or none, selects 2.
                                    uri.lastPathSegment.let {
                                        if (it == "cashback") {
                                            putExtra(
                                                "FRAGMENT_INDEX",
                                                3
                                            )
                                        } else {
                                            putExtra(
                                                "FRAGMENT_INDEX",
                                                2
                                            )
                                        }
                                    }
                                }
                        )
                    }

                    "loyalty" -> startActivity(
                        Intent(this, PointsActivity::class.java)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK).apply {
                                putExtra(
                                    "FRAGMENT_INDEX",
                                    3
                                )
                            }
                    )
                }
            }

            else if(uri.scheme == "https" && uri.host == "restaurant.example"){
                intent.data?.query?.let {
                    val pattern = "storeID="
                    // Every "storeID=" is removed and the remaining text must parse as an Int, so
                    // "storeID=42" gives 42. Text that does not parse becomes 0, and 0 counts as
                    // no store, so nothing is launched.
                    val storeId = it.replace(pattern, "").toIntOrNull() ?: 0
                    if (storeId != 0) {
                        // Inside this block, the local intent shadows the activity's intent
                        // property.
                        val intent = Intent(this, MainActivity::class.java)
                            .putExtra("FRAGMENT_INDEX", 0)
                            .putExtra("storeId", storeId)
                            .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        startActivity(intent)
                    }
                }
            }
        }

        finish()
    }
}
