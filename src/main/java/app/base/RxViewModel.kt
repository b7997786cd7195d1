package app.base

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel

/** A view model whose requests raise [loading] while they run. */
open class RxViewModel : ViewModel() {
    @JvmField val loading = MutableLiveData<Boolean>()
}
