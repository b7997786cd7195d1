package app.loyalty

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.ui.FlowableSubscribeTransformer
import com.garritra.models.LoyaltyPoint
import disposables.DisposableBag

/** The points history (loyalty_points), one page of [pageSize]; LoyaltyFetchCallback reports into it. */
class LoyaltyPointsViewModel : ViewModel() {

    /** Paging state: a short page is the last one; loadingMore is set while a page is on its way. */
    class Paginator {
        @JvmField var lastPage = false
        @JvmField var loadingMore = false
    }

    @JvmField val pageSize = 20
    @JvmField val paginator = Paginator()
    @JvmField val points = MutableLiveData<List<LoyaltyPoint>>()
    @JvmField val noPoints = MutableLiveData<Boolean>()
    @JvmField val loading = MutableLiveData<Boolean>()
    @JvmField val networkError = MutableLiveData<Boolean>()
    @JvmField val serverError = MutableLiveData<Boolean>()
    private val interactor = ShopRepository.getInstance()
    private val disposables = DisposableBag(0)

    fun loadPoints() {
        if (paginator.loadingMore) return
        paginator.loadingMore = true
        loading.value = true
        networkError.value = false
        disposables.add(
            interactor.createApi().getLoyaltyPoints(pageSize)
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .doFinally(LoyaltyFetchCallback(this, 0))
                .subscribe(LoyaltyFetchCallback(this, 1), LoyaltyFetchCallback(this, 2))
        )
    }

    override fun onCleared() {
        disposables.dispose()
    }
}
