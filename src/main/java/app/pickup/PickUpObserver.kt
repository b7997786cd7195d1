/*
 * Updates the pick-up fragment's list, empty notice, error view and listener from its view model's
 * streams, with one observer per kind; every kind does nothing once the fragment has no view.
 */
package app.pickup

import android.view.View
import android.widget.TextView
import androidx.lifecycle.Observer
import com.garritra.R
import com.garritra.models.Store

/**
 * The pick-up tab's reactions, by kind: 0 the stores near the user, 1 a request running, 2 the
 * request failed, 3 the server's maintenance message.
 */
class PickUpObserver(private val fragment: PickUpFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val view = fragment.view ?: return
        val errorView = view.findViewById<View>(R.id.errorView)
        when (kind) {
            0 -> {
                @Suppress("UNCHECKED_CAST")
                val stores = value as List<Store>? ?: return
                fragment.adapter.items = ArrayList(stores)
                fragment.adapter.notifyDataSetChanged()
                errorView.visibility = View.GONE
                view.findViewById<View>(R.id.filterEmptyView).visibility = if (stores.isEmpty()) View.VISIBLE else View.GONE
                fragment.listener?.onStoresLoaded(stores)
                // The store selected earlier is looked up by id in the new list; if it is gone,
                // nothing is selected.
                val selected = fragment.viewModel.selectedStore?.let { s -> stores.firstOrNull { it.id == s.id } }
                if (selected != null) fragment.selectStore(selected, true)
                // The loading flag passed on is true only when that store was found and selected.
                fragment.listener?.onLoading(selected != null)
            }
            // Kind 1 acts only on true, hiding the error view; false leaves the screen as it is.
            1 -> if (value == true) {
                errorView.visibility = View.GONE
                fragment.listener?.onLoading(false)
            }
            else -> if (value != null && value != false) {
                val message = value as? String ?: fragment.getString(R.string.error_connection_with_try_again)
                errorView.findViewById<TextView>(R.id.errorMessage).text = message
                errorView.findViewById<View>(R.id.errorBtn).setOnClickListener { fragment.viewModel.loadStores() }
                errorView.visibility = View.VISIBLE
            }
        }
    }
}
