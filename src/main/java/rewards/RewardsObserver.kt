/*
 * Turns values from RewardsViewModel's LiveData streams into view changes on a RewardsFragment,
 * with one observer per stream. Each branch changes only the views its stream concerns, so the
 * screen reflects the latest value of every stream together. For example, loading false hides just
 * the progress bar, and the list stays hidden until the rewards stream emits again. Views come
 * from findViewCached and are reached with safe calls, so a view missing from the layout is
 * skipped without error.
 */
package rewards

import android.view.View
import android.widget.ProgressBar
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.creditcard.observers.DispatchClickListener
import com.garritra.R
import com.garritra.models.Reward
import androidx.core.content.res.ResourcesCompat
import java.util.ArrayList

// kind picks the observed state: 0 rewards list, 1 empty state, 2 loading, otherwise the error state.
class RewardsObserver(
    val fragment: RewardsFragment,
    val kind: Int
) : Observer<Any> {

    /**
     * Each branch casts data to the type its stream carries, so for any kind other than 0 a null
     * value throws at the cast.
     */
    override fun onChanged(data: Any?) {
        when (kind) {
            0 -> {
                // The later ArrayList cast requires the emitted list to be a non-null ArrayList.
                // The progress bar is left to the loading stream.
                val rewards = data as List<Reward>?
                fragment.findViewCached<View>(R.id.emptyRewardsView)
                    ?.visibility = View.GONE
                fragment.findViewCached<RecyclerView>(R.id.rewardsRecyclerView)
                    ?.visibility = View.VISIBLE
                fragment.findViewCached<View>(R.id.errorView)
                    ?.visibility = View.GONE

                fragment.adapter.updateItems(rewards as ArrayList<Reward>)
            }
            // True swaps the list for the empty view. False only hides the empty view and leaves
            // the list's visibility to the rewards stream.
            1 -> with(data as Boolean) {
                if (this) {
                    fragment.findViewCached<RecyclerView>(R.id.rewardsRecyclerView)
                        ?.visibility = View.GONE
                    fragment.findViewCached<View>(R.id.emptyRewardsView)
                        ?.visibility = View.VISIBLE
                } else {
                    fragment.findViewCached<View>(R.id.emptyRewardsView)
                        ?.visibility = View.GONE
                }
            }
            // False hides only the progress bar and does not bring back the list or the error view
            // hidden here.
            2 -> with(data as Boolean) {
                if (this) {
                    fragment.findViewCached<RecyclerView>(R.id.rewardsRecyclerView)
                        ?.visibility = View.GONE
                    fragment.findViewCached<View>(R.id.errorView)
                        ?.visibility = View.GONE

                    fragment.findViewCached<ProgressBar>(R.id.progressBar)
                        ?.visibility = View.VISIBLE
                } else {
                    fragment.findViewCached<ProgressBar>(R.id.progressBar)
                        ?.visibility = View.GONE
                }
            }
            else -> with(data as Boolean) {
                if (this) {
                    fragment.findViewCached<RecyclerView>(R.id.rewardsRecyclerView)
                        ?.visibility = View.GONE

                    // The error view is set up each time it is shown. Here, resources belongs to
                    // the error view, the drawable goes in the top slot of errorMessage, and
                    // errorBtn gets the refresh label and a DispatchClickListener built from the
                    // fragment. All of this is skipped when the error view is not found.
                    fragment.findViewCached<View>(R.id.errorView)?.apply {
                        val noConnectionDrawable = ResourcesCompat.getDrawable(
                            resources,
                            R.drawable.ic_no_internet_connection,
                            null
                        )
                        fragment.findViewCached<AppCompatTextView>(R.id.errorMessage)
                            ?.setCompoundDrawablesRelativeWithIntrinsicBounds(
                                null,
                                noConnectionDrawable,
                                null,
                                null
                            )
                        fragment.findViewCached<AppCompatTextView>(R.id.errorMessage)
                            ?.text = fragment.getString(R.string.error_connection)

                        fragment.findViewCached<AppCompatTextView>(R.id.errorBtn)
                            ?.text = fragment.getString(R.string.refresh)
                        fragment.findViewCached<AppCompatTextView>(R.id.errorBtn)
                            ?.setOnClickListener(DispatchClickListener(fragment))
                    }
                    fragment.findViewCached<View>(R.id.errorView)
                        ?.visibility = View.VISIBLE
                } else {
                    fragment.findViewCached<View>(R.id.errorView)
                        ?.visibility = View.GONE
                }
            }
        }
    }
}
