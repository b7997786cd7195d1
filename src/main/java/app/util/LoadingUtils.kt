package app.util

import androidx.lifecycle.MutableLiveData
import reflection2.GenericHolder

/** Raises a loading flag and gives the holder that the request's callbacks share. */
object LoadingUtils {
    @JvmStatic
    fun setAndLaunchIt(loading: MutableLiveData<Boolean?>, value: Boolean): GenericHolder<Any?> {
        loading.value = value
        return GenericHolder()
    }
}
