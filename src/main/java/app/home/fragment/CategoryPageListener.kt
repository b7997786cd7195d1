/*
 * Handles the category pager landing on a page. It maps the page to a category index and logs a
 * category-click event and a category view through AnalyticsTracker. It records that category's
 * English name as the fragment's current screen and clears the activity's pending deep-link
 * category id. Only page selection does any work; both scroll callbacks are empty.
 */
package app.home.fragment

import androidx.viewpager.widget.ViewPager
import app.analytics2.AnalyticsTracker
import app.common.KeyValuePair
import app.util.CommonUtils
import com.garritra.ui.home.MainActivity

class CategoryPageListener(val fragment: MenuFragment) : ViewPager.OnPageChangeListener {
    override fun onPageSelected(position: Int) {

        var position = position
        // Right-to-left pages run in reverse, so the index is mirrored: with 5 categories, page 0
        // maps to index 4 and page 4 maps to index 0.
        if (fragment.isRightToLeft) {
            position = fragment.categoryAdapter.getCount() - position - 1
        }
        AnalyticsTracker.eventLogger.trackEvent(
            "Category clicked",
            "category_clicked",
            "owkd36",
            CommonUtils.toBundle(
                KeyValuePair(
                    "category_id",
                    fragment.categoryAdapter.categories[position].id
                ),
                KeyValuePair("category_name", fragment.categoryAdapter.categories[position].nameEn)
            )
        )

        AnalyticsTracker.category = fragment.categoryAdapter.categories[position].nameEn
        AnalyticsTracker.trackCategoryViewed(fragment.categoryAdapter.categories[position].nameEn)
        // currentScreen takes the category's English name, the same value set as the category
        // above.
        fragment.currentScreen = fragment.categoryAdapter.categories[position].nameEn
        AnalyticsTracker.category = fragment.currentScreen

        (fragment.activity as MainActivity).deepLinkCategoryId.value = null
    }

    override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {}

    override fun onPageScrollStateChanged(state: Int) {}
}
