/*
 * Loads the points summary for a logged-in user and publishes the result. On success the summary
 * is set and the error flag is cleared; on failure only the flag is set. The request is held in
 * the bag until the model is cleared.
 */
package points

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.r_2
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.session.UserManager
import app.ui.FlowableSubscribeTransformer
import com.garritra.models.PointsSummary
import disposables.DisposableBag

/** The points screen's header: the points summary (loyalty_points/summary). */
class PointsViewModel : ViewModel() {
    val userSession: UserManager = UserManager.getInstance()
    /** The latest points summary. */
    val pointsSummary = r_2<PointsSummary>()
    /** True when the summary could not be loaded. */
    val historyState = MutableLiveData<Boolean>()
    private val disposables = DisposableBag(0)

    fun fetchRewards() {
        // Logged out: no request is made and neither value changes.
        if (!userSession.isLoggedIn()) return
        disposables.add(
            ShopRepository.getInstance().createApi().getPointsSummary()
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .subscribe({ pointsSummary.value = it; historyState.value = false }, { historyState.value = true })
        )
    }

    /**
     * Disposing cancels a request still running, so its callbacks cannot fire after the model is
     * cleared.
     */
    override fun onCleared() {
        disposables.dispose()
    }
}
