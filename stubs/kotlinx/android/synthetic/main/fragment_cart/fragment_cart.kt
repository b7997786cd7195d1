// Stands in for the Kotlin Android Extensions synthetic views of layout fragment_cart:
// each id the code reads, looked up on a Fragment (its view).
package kotlinx.android.synthetic.main.fragment_cart

import androidx.fragment.app.Fragment
import androidx.appcompat.widget.AppCompatTextView
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R

val Fragment.addCouponBtn: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.addCouponBtn)!!
val Fragment.groupsRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.groupsRecyclerView)!!
val Fragment.nextBtn: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.nextBtn)!!
val Fragment.productsRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.productsRecyclerView)!!
val Fragment.relatedItemsRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.relatedItemsRecyclerView)!!
