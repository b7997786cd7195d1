// Stands in for the Kotlin Android Extensions synthetic views of layout activity_product_details:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_product_details

import android.app.Activity
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R

/**
 * Each getter here searches the view tree on every read and throws on a missing id, where Kotlin
 * Android Extensions would cache the view and give null.
 */
val Activity.addBtn: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.addBtn)!!
val Activity.allergenList: RecyclerView get() = findViewById<RecyclerView>(R.id.allergenList)!!
val Activity.favorite: CheckBox get() = findViewById<CheckBox>(R.id.favorite)!!
val Activity.minus: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.minus)!!
val Activity.plus: AppCompatTextView get() = findViewById<AppCompatTextView>(R.id.plus)!!
val Activity.quantity: TextView get() = findViewById<TextView>(R.id.quantity)!!
val Activity.quantityContainer: LinearLayout get() = findViewById<LinearLayout>(R.id.quantityContainer)!!
val Activity.recyclerView: RecyclerView get() = findViewById<RecyclerView>(R.id.recyclerView)!!
val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
