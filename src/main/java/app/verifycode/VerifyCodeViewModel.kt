/*
 * Holds verification state in observable fields and uses the ShopRepository instance from
 * getInstance as its interactor. Nothing shown here starts a request or writes these fields;
 * onCleared only disposes the subscriptions gathered in disposables.
 */
package app.verifycode

import androidx.lifecycle.r_2 as MutableLiveData
import androidx.lifecycle.ViewModel
import app.api.ShopRepository
import rx.DisposableBag
import com.garritra.models.VerifyCodeResult

class VerifyCodeViewModel: ViewModel() {

    @JvmField val interactor: ShopRepository = ShopRepository.getInstance()
    @JvmField var disposables = DisposableBag()
    var code: String? = null
    @JvmField val verifyResult = MutableLiveData<VerifyCodeResult?>()
    @JvmField val connectionError = MutableLiveData<Boolean>()
    @JvmField val errorState = MutableLiveData<Boolean>()
    @JvmField val loadingState = MutableLiveData<Boolean>()


    override fun onCleared() {
        disposables.dispose()
    }

}
