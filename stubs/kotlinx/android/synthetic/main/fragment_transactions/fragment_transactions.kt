// Stands in for the Kotlin Android Extensions synthetic views of layout fragment_transactions:
// each id the code reads, looked up on a Fragment (its view).
package kotlinx.android.synthetic.main.fragment_transactions

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R

val Fragment.transactionsRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.transactionsRecyclerView)!!
