/*
 * Registers a HomeObserver2 on the given LiveData for the menu fragment, after a not-null check of
 * owner labelled str, and returns the fragment's view model.
 */
package app.home.fragment;

import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.MutableLiveData;

import app.common.LiveDataExtensions;
import runtime.Checks;

public final class HomeBindingKt {
    public static HomeViewModel bindViewModel(LifecycleOwner owner, String str, MenuFragment menuFragment, int i, MutableLiveData liveData, LifecycleOwner observerOwner) {
        Checks.checkNotNullExpressionValue(owner, str);
        LiveDataExtensions.observe(liveData, observerOwner, new HomeObserver2(menuFragment, i));
        return menuFragment.getViewModel();
    }
}
