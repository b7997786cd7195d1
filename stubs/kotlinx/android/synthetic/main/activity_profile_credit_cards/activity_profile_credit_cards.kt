// Stands in for the Kotlin Android Extensions synthetic views of layout activity_profile_credit_cards:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_profile_credit_cards

import android.app.Activity
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckedTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R

/**
 * Every read here calls findViewById again and throws NullPointerException if the id is absent;
 * Kotlin Android Extensions keeps found views in a cache and gives null.
 */
val Activity.ewalletBalance: TextView get() = findViewById<TextView>(R.id.ewalletBalance)!!
val Activity.ewalletCheckBoxView: LinearLayout get() = findViewById<LinearLayout>(R.id.ewalletCheckBoxView)!!
val Activity.ewalletDefaultCheckbox: AppCompatCheckedTextView get() = findViewById<AppCompatCheckedTextView>(R.id.ewalletDefaultCheckbox)!!
val Activity.ewalletTitle: AppCompatCheckedTextView get() = findViewById<AppCompatCheckedTextView>(R.id.ewalletTitle)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.stcPayProfileCheckBoxView: LinearLayout get() = findViewById<LinearLayout>(R.id.stcPayProfileCheckBoxView)!!
val Activity.stcPayTitle: AppCompatCheckedTextView get() = findViewById<AppCompatCheckedTextView>(R.id.stcPayTitle)!!
val Activity.stcpayDefaultCheckbox: AppCompatCheckedTextView get() = findViewById<AppCompatCheckedTextView>(R.id.stcpayDefaultCheckbox)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
