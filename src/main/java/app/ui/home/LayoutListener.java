/*
 * Watches the home container's global layout so it can fade the bottom navigation while the soft
 * keyboard is open, and post an ActionRunnable for the activity once the keyboard closes. A kind 0
 * instance acts on its first layout pass only: it removes itself and registers a kind 1 instance,
 * which then runs on every later pass. The kind 1 path keeps its state in the activity's
 * refreshPending flag. That flag makes the fade happen once per keyboard opening and the runnable
 * get posted once per closing.
 */
package app.ui.home;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import checks.Checks;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garritra.R;
import com.garritra.ui.home.MainActivity;

import app.dispatch.ActionRunnable;

import app.ui.ViewHelper;

public final class LayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
    public final MainActivity activity;
    public final int kind;

    public LayoutListener(MainActivity mainActivity, int i) {
        this.kind = i;
        this.activity = mainActivity;
    }

    @Override
    public final void onGlobalLayout() {
        switch (this.kind) {
            case 0:
                Checks.checkParameterNotNull(activity, "this$0");
                ((ConstraintLayout) activity.findCachedView(R.id.container)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((ConstraintLayout) activity.findCachedView(R.id.container)).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(activity, 1));
                return;
            default:
                Checks.checkParameterNotNull(activity, "this$0");
                // A large gap between the root view and the container means the soft keyboard is shown.
                int heightDifference = ((ConstraintLayout) activity.findCachedView(R.id.container)).getRootView().getHeight() - ((ConstraintLayout) activity.findCachedView(R.id.container)).getHeight();
                ConstraintLayout constraintLayout = (ConstraintLayout) activity.findCachedView(R.id.container);
                Checks.checkExpressionNotNull(constraintLayout, "container");
                // The threshold is 100 dp converted to pixels and truncated to an int, so at
                // density 2.0 a gap of more than 200 px counts as the keyboard being shown.
                if (heightDifference > ((int) (100.0f * constraintLayout.getResources().getDisplayMetrics().density))) {
                    // The flag keeps the navigation from being faded again on every layout pass
                    // while the keyboard stays open.
                    if (!activity.refreshPending) {
                        BottomNavigationView bottomNavigationView = (BottomNavigationView) activity.findCachedView(R.id.navigation);
                        Checks.checkExpressionNotNull(bottomNavigationView, "navigation");
                        ViewHelper.fadeTo(bottomNavigationView, ((BottomNavigationView) activity.findCachedView(R.id.navigation)).getHeight(), 0L, 2);
                    }
                    activity.refreshPending = true;
                    return;
                } else if (activity.refreshPending) {
                    ((BottomNavigationView) activity.findCachedView(R.id.navigation)).postDelayed(new ActionRunnable(activity), 50);
                    activity.refreshPending = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
