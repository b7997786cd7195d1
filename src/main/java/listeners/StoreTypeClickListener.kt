package listeners

import android.view.View
import com.garritra.ui.stores.SelectStoreOrDeliveryActivity
import com.garritra.ui.stores.StoresActivity

/** Stores the chosen order mode (0 pick-up, 1 delivery) and goes on to the store list. */
class StoreTypeClickListener(private val activity: SelectStoreOrDeliveryActivity, private val mode: Int) :
    View.OnClickListener {

    override fun onClick(view: View) {
        activity.storeRepository.setMode(mode)
        activity.startActivity(StoresActivity.createIntent(activity, false))
        activity.finish()
    }
}
