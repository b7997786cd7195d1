package app.recycler

import androidx.recyclerview.widget.RecyclerView

/**
 * Adapter automatically handles loading views
 */
abstract class BaseItemAdapter<T>(
        var items: ArrayList<T> = arrayListOf()) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Indicates if the adapter is loading
     */
    var loading = false

    /**
     * Total items including loading views
     */
    override fun getItemCount() = getDataCount() + if (loading) 1 else 0

    /**
     * Loaded items
     */
    fun getDataCount() = items.size

    /**
     * Reset data; the list stays empty if data is null
     *
     * @param data with new list of items
     */
    fun setItems(data: List<T>?) {
        // New data always drops the loading row.
        loading = false
        items.clear()
        if (data != null) {
            items.addAll(data)
        }
        notifyDataSetChanged()
    }

    /**
     * Removes loading view if exists
     */
    fun removeLoading() {
        if (!loading) return
        // The position is taken while the loading row still counts, e.g. 10 items give a count of
        // 11 and remove position 10.
        val posRemov = getItemCount() - 1
        loading = false
        notifyItemRemoved(posRemov)
    }

    /**
     * Shows loading view if not exists
     */
    fun showLoading() {
        if (loading) return
        loading = true

        // The flag is already set, so the count includes the new row and the position equals the
        // data count.
        val position = getItemCount() - 1
        notifyItemRangeInserted(position, 1)
    }

    /**
     * Checks if loading view is displayed on specific position
     */
    fun isLoadingPosition(position: Int): Boolean = position >= getDataCount() || getDataCount() <= 0
}
