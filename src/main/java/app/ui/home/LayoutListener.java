package app.ui.home;

import android.view.ViewTreeObserver;

import androidx.constraintlayout.widget.ConstraintLayout;

import checks.Checks;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.garritra.R;
import com.garritra.ui.home.MainActivity;

import app.dispatch.ActionRunnable;

import app.ui.ViewHelper;

/**
 * Kind 0 only installs a kind-1 listener on the container. Every other kind runs the keyboard
 * check on each layout pass.
 */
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
                MainActivity mainActivity = this.activity;
                Checks.checkParameterNotNull(mainActivity, "this$0");
                ((ConstraintLayout) mainActivity.findCachedView(R.id.container)).getViewTreeObserver().removeOnGlobalLayoutListener(this);
                ((ConstraintLayout) mainActivity.findCachedView(R.id.container)).getViewTreeObserver().addOnGlobalLayoutListener(new LayoutListener(mainActivity, 1));
                return;
            default:
                MainActivity mainActivity2 = this.activity;
                Checks.checkParameterNotNull(mainActivity2, "this$0");
                // A large gap between the root view and the container means the soft keyboard is shown.
                int heightDifference = ((ConstraintLayout) mainActivity2.findCachedView(R.id.container)).getRootView().getHeight() - ((ConstraintLayout) mainActivity2.findCachedView(R.id.container)).getHeight();
                ConstraintLayout constraintLayout = (ConstraintLayout) mainActivity2.findCachedView(R.id.container);
                Checks.checkExpressionNotNull(constraintLayout, "container");
                // The threshold is 100dp in pixels, truncated. At density 2.75 that is 275 px, so
                // a gap of 300 px counts as the keyboard being shown.
                if (heightDifference > ((int) (100.0f * constraintLayout.getResources().getDisplayMetrics().density))) {
                    // refreshPending marks the keyboard as shown. The navigation therefore fades
                    // only on the first pass after the keyboard appears, not on every layout.
                    if (!mainActivity2.refreshPending) {
                        BottomNavigationView bottomNavigationView = (BottomNavigationView) mainActivity2.findCachedView(R.id.navigation);
                        Checks.checkExpressionNotNull(bottomNavigationView, "navigation");
                        ViewHelper.fadeTo(bottomNavigationView, ((BottomNavigationView) mainActivity2.findCachedView(R.id.navigation)).getHeight(), 0L, 2);
                    }
                    mainActivity2.refreshPending = true;
                    return;
                } else if (mainActivity2.refreshPending) {
                    ((BottomNavigationView) mainActivity2.findCachedView(R.id.navigation)).postDelayed(new ActionRunnable(mainActivity2), 50);
                    // Cleared after posting, so the runnable is scheduled once per keyboard hide,
                    // 50 ms later.
                    mainActivity2.refreshPending = false;
                    return;
                } else {
                    return;
                }
        }
    }
}
