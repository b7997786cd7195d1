/*
 * Pages through categories, one ProductListFragment per category, with the category passed under
 * ARG_CATEGORY. Titles and fragments both go through item, so the rtl mapping applies to each.
 */
package home

import android.os.Parcelable
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import androidx.fragment.app.FragmentStatePagerAdapter
import app.home.fragment.ProductListFragment
import com.garritra.models.Category
import java.util.ArrayList

class CategoryPagerAdapter(fm: FragmentManager, val rtl: Boolean) : FragmentStatePagerAdapter(fm) {

    var categories: ArrayList<Category> = ArrayList()

    // In right-to-left layouts the pages are shown in reverse order
    fun item(position: Int): Category =
        if (rtl) {
            // With three categories in rtl, position 0 maps to index 2 and position 2 maps to
            // index 0.
            categories[categories.size - position - 1]
        } else {
            categories[position]
        }

    override fun getCount(): Int = categories.size

    override fun getPageTitle(position: Int): CharSequence? = item(position).name

    /** The category's products, in a ProductListFragment. */
    override fun getItem(position: Int): Fragment =
        ProductListFragment().apply { arguments = bundleOf("ARG_CATEGORY" to item(position)) }

    /**
     * -2 is PagerAdapter.POSITION_NONE, so every page is treated as changed and rebuilt after
     * notifyDataSetChanged.
     */
    override fun getItemPosition(`object`: Any): Int = -2

    override fun restoreState(state: Parcelable?, loader: ClassLoader?) {}

    /**
     * Returning null here and ignoring restoreState means the adapter keeps no fragment state
     * across a save and restore.
     */
    override fun saveState(): Parcelable? = null
}
