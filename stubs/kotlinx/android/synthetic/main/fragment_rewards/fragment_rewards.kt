// Stands in for the Kotlin Android Extensions synthetic views of layout fragment_rewards:
// each id the code reads, looked up on a Fragment (its view).
package kotlinx.android.synthetic.main.fragment_rewards

import androidx.fragment.app.Fragment
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R

/**
 * requireView throws IllegalStateException when the fragment has no view, and the `!!` throws on a
 * missing id; Kotlin Android Extensions gives null for both and caches views.
 */
val Fragment.emptyRewardsView: LinearLayout get() = requireView().findViewById<LinearLayout>(R.id.emptyRewardsView)!!
val Fragment.errorText: TextView get() = requireView().findViewById<TextView>(R.id.errorText)!!
val Fragment.errorBtn: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.errorBtn)!!
val Fragment.errorMessage: AppCompatTextView get() = requireView().findViewById<AppCompatTextView>(R.id.errorMessage)!!
val Fragment.errorView: ConstraintLayout get() = requireView().findViewById<ConstraintLayout>(R.id.errorView)!!
val Fragment.progressBar: ProgressBar get() = requireView().findViewById<ProgressBar>(R.id.progressBar)!!
val Fragment.rewardsRecyclerView: RecyclerView get() = requireView().findViewById<RecyclerView>(R.id.rewardsRecyclerView)!!
val Fragment.rewardsRedeemBtn: TextView get() = requireView().findViewById<TextView>(R.id.rewardsRedeemBtn)!!
