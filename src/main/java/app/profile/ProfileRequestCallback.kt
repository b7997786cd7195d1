package app.profile

import auth.TokenRefreshInterceptor
import com.garritra.models.Profile
import logging.Logger

/** The profile request's steps: 0 it ended, 1 the profile arrived (the wallet loads next), 2 it failed. */
class ProfileRequestCallback(private val viewModel: ProfileViewModel, private val kind: Int) : io.reactivex.functions.Action, io.reactivex.functions.Consumer<Any?> {
    override fun run() {
        viewModel.loading.value = false
    }

    override fun accept(value: Any?) {
        if (kind == 1) {
            val profile = value as Profile
            viewModel.loadingLiveData.j(false)
            viewModel.profileLiveData.j(profile)
            // The rows that open the details and the cards pass on the base view model's profile.
            viewModel.profile.j(profile)
            viewModel.loadEwallet()
        } else {
            Logger.e(value as Throwable?, "getProfile()")
            if (value is TokenRefreshInterceptor.HttpException) viewModel.evaluationFailed.value = true
            else viewModel.loadingLiveData.j(true)
        }
    }
}
