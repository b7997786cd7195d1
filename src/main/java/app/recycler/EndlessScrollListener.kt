package app.recycler

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

/**
 * In order to receive an event when user scrolls to the end of the RecyclerView
 *
 * @param onLoadMore callback which will be called when more items are needed
 */
class EndlessScrollListener(private val onLoadMore: () -> Unit) : RecyclerView.OnScrollListener() {

    /**
     * Fires on every downward scroll event while the end is visible, so onLoadMore must ignore
     * calls while a load is in progress.
     */
    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        val layoutManager = recyclerView.layoutManager as? LinearLayoutManager
                ?: throw RuntimeException("Only LinearLayoutManager is supported in EndlessRecyclerOnScrollListener")

        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        val numberOfItems = layoutManager.itemCount

        // With the first visible item at 10, 5 visible children and 15 items, 10 + 5 >= 15
        // triggers; upward or zero dy never does.
        val loadMore = firstVisibleItem + layoutManager.childCount >= numberOfItems && dy > 0
        if (loadMore) {
            onLoadMore()
        }
    }
}
