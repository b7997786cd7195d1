/*
 * Shows the points history in a list fed by a fragment-scoped LoyaltyPointsViewModel. Each
 * view-model value is observed with the view's lifecycle through a PointsHistoryObserver chosen by
 * kind; network and server errors share kind 4, so both reach the same handler. The host may
 * implement RewardsFragment.RewardsListener, which is kept only while attached.
 */
package app.loyalty

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.garritra.R
import loyaltypoints.LoyaltyPointsAdapter
import app.ui.rewards.RewardsFragment

/** The points history tab of the points screen: the points earned and spent, newest first. */
class LoyaltyPointsFragment : Fragment(R.layout.fragment_loyalty_points) {

    companion object {
        const val defaultFlag = 0
    }

    lateinit var viewModel: LoyaltyPointsViewModel
    @JvmField val adapter = LoyaltyPointsAdapter()
    @JvmField var rewardsListener: RewardsFragment.RewardsListener? = null

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // A host that does not implement the listener leaves it null instead of failing.
        rewardsListener = context as? RewardsFragment.RewardsListener
    }

    override fun onDetach() {
        rewardsListener = null
        super.onDetach()
    }

    fun findView(id: Int): View = requireView().findViewById(id)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(this).get(LoyaltyPointsViewModel::class.java)
        findView(R.id.pointsHistoryRecyclerView).let { it as RecyclerView }.apply {
            layoutManager = LinearLayoutManager(requireContext())
            adapter = this@LoyaltyPointsFragment.adapter
        }
        viewModel.points.observe(viewLifecycleOwner, PointsHistoryObserver(this, 0))
        viewModel.noPoints.observe(viewLifecycleOwner, PointsHistoryObserver(this, 1))
        viewModel.loading.observe(viewLifecycleOwner, PointsHistoryObserver(this, 2))
        viewModel.networkError.observe(viewLifecycleOwner, PointsHistoryObserver(this, 4))
        viewModel.serverError.observe(viewLifecycleOwner, PointsHistoryObserver(this, 4))
        // A page is asked for on every view creation; the view model ignores the call while a load
        // is already running.
        viewModel.loadPoints()
    }
}
