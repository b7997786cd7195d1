/*
 * Provides two LiveData observers for the menu fragment that share a mutable category id holder;
 * the constructor's argument order picks the type. Type 0 receives the category list: it shows the
 * banner, tabs and category pager, records the first category's name as the current screen and
 * analytics category, refills the pager adapter, moves to the selected category and posts a
 * delayed tab action. Type 1 receives a category id as text, stores it in the holder and, if
 * categories are already available, moves the pager to that category. Because each observer reads
 * what the other stored, the selection applies whichever value arrives first.
 */
package app.home.fragment;

import android.view.View;

import androidx.lifecycle.Observer;
import androidx.viewpager.widget.ViewPager;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.tabs.TabLayout;
import com.garritra.R;
import com.garritra.models.Category;

import java.util.ArrayList;
import java.util.List;

import app.analytics2.AnalyticsTracker;
import home.CategoryPagerAdapter;
import app.dispatch.ActionRunnable;
import reflection2.IntHolder;
import runtime.Checks;

public final class HomeObserver implements Observer {
    public final int type;
    public final MenuFragment fragment;
    public final IntHolder selectedCategoryId;

    /**
     * Passing the fragment first gives type 0, the category-list observer; the other constructor
     * takes the holder first and gives type 1.
     */
    public HomeObserver(MenuFragment menuFragment, IntHolder intHolder) {
        this.type = 0;
        this.fragment = menuFragment;
        this.selectedCategoryId = intHolder;
    }

    public HomeObserver(IntHolder intHolder, MenuFragment menuFragment) {
        this.type = 1;
        this.selectedCategoryId = intHolder;
        this.fragment = menuFragment;
    }

    @Override // androidx.lifecycle.Observer
    public final void onChanged(Object t) {
        switch (this.type) {
            case 0:
                List list = (List) t;
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(selectedCategoryId, "$selectedCategoryId");
                View viewPager2 = (ViewPager2) fragment.findViewCached(R.id.bannerPager);
                Checks.checkNotNullExpressionValue(viewPager2, "bannerPager");
                // 0 is View.VISIBLE, and the three views are shown even when the list turns out to
                // be empty.
                viewPager2.setVisibility(0);
                View tabLayout = (TabLayout) fragment.findViewCached(R.id.categoryTabs);
                Checks.checkNotNullExpressionValue(tabLayout, "categoryTabs");
                tabLayout.setVisibility(0);
                View viewPager = (ViewPager) fragment.findViewCached(R.id.categoryPager);
                Checks.checkNotNullExpressionValue(viewPager, "categoryPager");
                viewPager.setVisibility(0);
                Checks.checkNotNullExpressionValue(list, "it");
                // An empty list leaves the adapter, the pager position and the current screen
                // unchanged.
                if (!list.isEmpty()) {
                    String obj = ((Category) list.get(0)).getName();
                    fragment.currentScreen = obj;
                    AnalyticsTracker.INSTANCE.setCategory(obj);
                    CategoryPagerAdapter categoryPagerAdapter = fragment.categoryAdapter;
                    if (categoryPagerAdapter != null) {
                        // The emitted list must be an ArrayList for this cast to succeed.
                        ArrayList categoryList = (ArrayList) list;
                        // The adapter's own list is cleared and refilled in place before
                        // notifyDataSetChanged.
                        categoryPagerAdapter.getCategories().clear();
                        categoryPagerAdapter.getCategories().addAll(categoryList);
                        categoryPagerAdapter.notifyDataSetChanged();
                        ViewPager viewPager3 = (ViewPager) fragment.findViewCached(R.id.categoryPager);
                        int i2 = selectedCategoryId.value;
                        // Without a preselected category, start at the first tab. RTL pages run in reverse, so
                        // the index is mirrored (the first category is the last page).
                        int index = i2 != -1 ? MenuFragment.findCategoryIndex(selectedCategoryId, list) : 0;
                        // For example, with 5 pages and index 1 in right-to-left layout, the pager
                        // moves to 5 - 1 - 1 = 3; left-to-right uses 1.
                        viewPager3.setCurrentItem(fragment.isRightToLeft ? categoryPagerAdapter.getCount() - index - 1 : index);
                        ((TabLayout) fragment.findViewCached(R.id.categoryTabs)).postDelayed(new ActionRunnable(fragment), 100L);
                        return;
                    }
                    // Reached when categoryAdapter was never assigned; it throws instead of
                    // continuing.
                    Checks.throwUninitializedPropertyAccessException("categoryAdapter");
                    throw null;
                }
                return;
            default:
                String str = (String) t;
                Checks.checkNotNullParameter(selectedCategoryId, "$selectedCategoryId");
                Checks.checkNotNullParameter(fragment, "this$0");
                boolean z = true;
                // Null or empty text is ignored, leaving the holder and the pager unchanged.
                if (str != null && str.length() != 0) {
                    z = false;
                }
                if (!z) {
                    Checks.checkNotNullExpressionValue(str, "it");
                    // Non-numeric text is ignored.
                    try {
                        // The holder is written before the categories are checked, so a category
                        // list that arrives later still picks up this id.
                        selectedCategoryId.value = Integer.parseInt(str);
                    } catch (NumberFormatException e) {
                        return;
                    }
                    List<Category> d = fragment.getViewModel().categories.d();
                    if (d != null) {
                        int index = MenuFragment.findCategoryIndex(selectedCategoryId, d);
                        ((ViewPager) fragment.findViewCached(R.id.categoryPager)).setCurrentItem(fragment.isRightToLeft ? d.size() - index - 1 : index);
                        return;
                    }
                    return;
                }
                return;
        }
    }
}
