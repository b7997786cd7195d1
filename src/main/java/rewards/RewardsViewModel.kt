/*
 * Holds rewards state as LiveData fields and fills them from ShopRepository's API through reactive
 * chains. Each load method sets loading to true, then adds one subscription to disposables. Its
 * subscribe, success and error steps are RewardsCallback objects told apart by a code, 0 to 8
 * across the three methods. redeemReward follows the same pattern with ViewModelStep and
 * ViewModelErrorHandler, and handleError maps an error response body onto one of the flag fields.
 * onCleared disposes the collected subscriptions and then nulls part of the state.
 */
package rewards

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.r_2
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import app.callbacks2.ChainHelper
import app.callbacks2.MediaCallbacks
import app.callbacks2.PaymentMapper
import app.callbacks2.SwitchCallback
import app.ui.FlowableSubscribeTransformer
import com.google.gson.Gson
import com.garritra.models.Coupon
import com.garritra.models.PointsSummary
import com.garritra.models.Reward
import com.garritra.models.errors.ErrorResponse
import logging.Logger
import disposables.DisposableBag
import reflection2.GenericHolder

class RewardsViewModel : ViewModel() {
    val interactor = ShopRepository.getInstance()
    /**
     * Collects every subscription started here so that onCleared can dispose them together.
     */
    var disposables = DisposableBag(0)

    /**
     * All three load methods set this one flag, so it does not show which request is running.
     */
    val loading = MutableLiveData<Boolean>()
    val emptyRewards = MutableLiveData<Boolean>()
    val errorState = MutableLiveData<Boolean>()

    val refreshing = MutableLiveData<Boolean>()

    val loadingMerchandise = MutableLiveData<Boolean>()
    val loadingFood = MutableLiveData<Boolean>()

    val rewards = MutableLiveData<List<Reward>>()

    val merchandiseRewards = MutableLiveData<List<Reward>>()

    val loadFailed = MutableLiveData<Boolean>()
    val genericError = r_2<Boolean>()
    val redeemPending = r_2<Boolean>()
    val loyaltyPointsDisabled = MutableLiveData<Boolean>()
    val rewardUnavailable = MutableLiveData<Boolean>()
    val foodRewardsDisabled = MutableLiveData<Boolean>()
    val merchandiseRewardsDisabled = MutableLiveData<Boolean>()

    val insufficientPoints = MutableLiveData<Boolean>()
    val pointsSummary = MutableLiveData<PointsSummary>()
    val coupon = MutableLiveData<Coupon>()
    val redeemSuccess = MutableLiveData<Boolean>()

    override fun onCleared() {
        disposables.dispose()

        // Only these fields are reset; loading, emptyRewards, errorState and the rest keep their
        // last values.
        rewards.value = null
        merchandiseRewards.value = null
        loadFailed.value = null
        genericError.value = null
        redeemPending.value = null
        loyaltyPointsDisabled.value = null
        rewardUnavailable.value = null
        insufficientPoints.value = null
    }

    fun loadFoodRewards() {
        loading.value = true

        disposables.add(
            interactor.createApi()
                .getFoodRewards()
                .map(MediaCallbacks.LIST_IDENTITY_20)
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .doOnSubscribe(RewardsCallback(this@RewardsViewModel, 0))
                .subscribe(
                    RewardsCallback(this@RewardsViewModel, 1),
                    RewardsCallback(this@RewardsViewModel, 2))
        )
    }

    // Redeems a food reward for its coupon, which the food rewards screen opens.
    fun redeemReward(rewardId: Int?) {
        // A missing id raises genericError and starts no request, so redeemPending is left
        // unchanged.
        if (rewardId == null) {
            setGenericError()
            return
        }
        // The same holder goes to ChainHelper.withErrorCapture and to the error handler, so both
        // work on one shared object.
        val networkTransaction = GenericHolder<Any>()
        redeemPending.value = true
        // doFinally runs its step after success, error or disposal alike, while the success step
        // and the error handler each run for one outcome only.
        disposables.add(
            ChainHelper.withErrorCapture(networkTransaction, 9, interactor.createApi().redeemingFood(rewardId)
                .compose(FlowableSubscribeTransformer.INSTANCE))
                .doFinally(ViewModelStep(this, 11))
                .subscribe(ViewModelStep(this, 13), ViewModelErrorHandler(this, networkTransaction, 0))
        )
    }

    /**
     * The fragment calls this on every resume and unhide. Each call adds a new subscription, and
     * earlier ones stay in disposables until onCleared.
     */
    fun loadRewards() {
        loading.value = true

        disposables.add(
            interactor.createApi()
                .getRewards()
                .map(PaymentMapper.REWARDS_MAPPER)
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .doOnSubscribe(RewardsCallback(this@RewardsViewModel, 3))
                .subscribe(
                    RewardsCallback(this@RewardsViewModel, 4),
                    RewardsCallback(this@RewardsViewModel, 5))
        )
    }

    fun loadMerchandiseRewards() {
        loading.value = true

        disposables.add(
            interactor.createApi()
                .getRewardsMerchandise()
                .map(SwitchCallback.LIST_RESULT_MAPPER)
                .compose(FlowableSubscribeTransformer.INSTANCE)
                .doOnSubscribe(RewardsCallback(this@RewardsViewModel, 6))
                .subscribe(
                    RewardsCallback(this@RewardsViewModel, 7),
                    RewardsCallback(this@RewardsViewModel, 8))
        )
    }

    fun handleError(body: String?) {
        if (body == null) {
            setGenericError()
            return
        }

        try {
            // Only the first entry of errors.base decides the state. An unparsable body or an
            // empty base list throws into the catch, which logs and counts as a generic error.
            val response = Gson().fromJson(body, ErrorResponse::class.java)
            // A null errors field falls to the outer elvis, and a null base list or first entry
            // falls to the inner one; both end in a generic error. For example, a first entry
            // whose error is reward_out_of_stock sets rewardUnavailable to true, the same flag
            // reward_inactive sets, while an unrecognized code sets genericError.
            response.errors?.let { errors ->
                errors.base?.get(0)?.let { error ->
                    when {
                        error.error == "loyalty_points_disabled" -> loyaltyPointsDisabled.value = true
                        error.error == "reward_inactive" -> rewardUnavailable.value = true
                        error.error == "reward_out_of_stock" -> rewardUnavailable.value = true
                        error.error == "insufficient_amount_of_points" -> insufficientPoints.value = true
                        error.error == "food_rewards_disabled" -> foodRewardsDisabled.value = true
                        error.error == "merchandise_rewards_disabled" -> merchandiseRewardsDisabled.value = true
                        else -> setGenericError()
                    }
                } ?: setGenericError()
            } ?: setGenericError()
        } catch (e: Exception) {
            Logger.e(e, "handleError()")
            setGenericError()
        }
    }

    /**
     * handleError and redeemReward both use this for failures that have no specific flag.
     */
    fun setGenericError() {
        genericError.value = true
    }
}
