/*
 * Shows the rewards list and keeps it in step with RewardsViewModel. onViewCreated gets the view
 * model, attaches the shared adapter to the RecyclerView and connects four of its LiveData streams
 * to RewardsObserver instances, each of which handles the stream chosen by its kind argument, 0 to
 * 3. Rewards are reloaded and the screen is tracked on every resume, and whenever the fragment is
 * unhidden while it is the host activity's current fragment. View lookups go through
 * findViewCached, whose cache is emptied in onDestroyView so that views of a destroyed layout are
 * not returned.
 */
package rewards

import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.analytics2.AnalyticsTracker
import app.common.LiveDataExtensions
import com.garritra.R
import com.garritra.ui.points.PointsActivity
import ui.cashback.MultiTypeAdapter

class RewardsFragment : Fragment(R.layout.fragment_rewards) {

    lateinit var viewModel: RewardsViewModel

    val adapter = MultiTypeAdapter(1)

    var viewCache = mutableMapOf<Int, View>()

    override fun onDestroyView() {
        super.onDestroyView()
        viewCache.clear()
    }

    override fun onHiddenChanged(hidden: Boolean) {
        super.onHiddenChanged(hidden)
        if (!hidden) {
            // The host must be a PointsActivity, or the cast throws, and viewModel must already
            // have been set by onViewCreated.
            if ((activity as PointsActivity).getCurrentFragment() is RewardsFragment) {
                viewModel.loadRewards()
                AnalyticsTracker.trackScreen("My Rewards")
            }
        }
    }

    override fun onResume() {
        super.onResume()

        viewModel.loadRewards()
        AnalyticsTracker.trackScreen("My Rewards")
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The view model is scoped to this fragment, so it and its LiveData values outlive a
        // recreated view.
        viewModel = ViewModelProvider(this)[RewardsViewModel::class.java]

        findViewCached<RecyclerView>(R.id.rewardsRecyclerView)?.apply {
            setHasFixedSize(true)
            layoutManager = LinearLayoutManager(activity)
            adapter = this@RewardsFragment.adapter
        }

        // These are bound to viewLifecycleOwner rather than the fragment, which matches the life
        // of the views the observers change.
        LiveDataExtensions.observe(viewModel.rewards, viewLifecycleOwner, RewardsObserver(this, 0))
        LiveDataExtensions.observe(viewModel.emptyRewards, viewLifecycleOwner, RewardsObserver(this, 1))
        LiveDataExtensions.observe(viewModel.loading, viewLifecycleOwner, RewardsObserver(this, 2))
        LiveDataExtensions.observe(viewModel.errorState, viewLifecycleOwner, RewardsObserver(this, 3))
    }

    // Finds a view in the fragment's layout; only found views are cached.
    fun <T:View?> findViewCached(id: Int):T? {
        // A null from the cache or from findViewById, such as before the view exists, is not
        // stored, so a later call looks again. The cast is unchecked, so a wrong T fails only
        // where the result is used.
        var fromCache = viewCache[id]
        if (fromCache == null) {
            fromCache = view?.findViewById(id)
            if (fromCache != null) {
                viewCache[id] = fromCache
            }
        }
        return fromCache as T?
    }

    companion object {
        @JvmField
        val DEFAULT_INDEX = 0
    }
}
