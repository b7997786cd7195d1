// Stands in for the Kotlin Android Extensions synthetic views of layout activity_ewallet:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_ewallet

import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.garritra.R

/**
 * Unlike Kotlin Android Extensions, which caches each found view per Activity and gives null for a
 * missing id, these getters look up every time and throw.
 */
val Activity.addMoneyBtn: Button get() = findViewById<Button>(R.id.addMoneyBtn)!!
val Activity.back: ImageView get() = findViewById<ImageView>(R.id.back)!!
val Activity.cashbackImage: ImageView get() = findViewById<ImageView>(R.id.cashbackImage)!!
val Activity.cashbackTitle: TextView get() = findViewById<TextView>(R.id.cashbackTitle)!!
val Activity.cashbackUnderline: View get() = findViewById<View>(R.id.cashbackUnderline)!!
val Activity.recentTransactionImage: ImageView get() = findViewById<ImageView>(R.id.recentTransactionImage)!!
val Activity.recentTransactionTitle: TextView get() = findViewById<TextView>(R.id.recentTransactionTitle)!!
val Activity.recentTransactionUnderline: View get() = findViewById<View>(R.id.recentTransactionUnderline)!!
val Activity.recentTransactionsBtn: LinearLayout get() = findViewById<LinearLayout>(R.id.recentTransactionsBtn)!!
