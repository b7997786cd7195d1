/*
 * Switches which of the points list, empty view, error view and progress bar the fragment shows,
 * based on observed state. The id given at construction fixes the branch. Id 0 shows loaded data
 * and opens the rewards sheet, 1 the empty state, 2 the full-screen progress, 3 the adapter's
 * loading row, and any other id the connection error view with a retry button. Views are looked up
 * through findView on every change, and each branch hides or shows only the views it names.
 */
package app.loyalty;

import android.graphics.drawable.Drawable;
import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;
import androidx.recyclerview.widget.RecyclerView;

import com.garritra.R;

import java.util.List;

import app.creditcard.observers.DispatchClickListener;
import app.ui.rewards.RewardsFragment;
import compat.DrawableCompat;

/**
 * One observer class serves several fragment streams. id picks the branch, and each branch casts
 * the value to what its stream carries: a List for 0, a Boolean for every other id.
 */
public final class PointsHistoryObserver implements Observer {
  // Selects which piece of fragment state this observer reacts to.
  public final int id;
  /**
   * Each branch calls findView and uses the result without a null check, so a value must only
   * arrive while the fragment's views exist.
   */
  public final LoyaltyPointsFragment fragment;

  @Override
  public final void onChanged(Object it) {
    LoyaltyPointsFragment fragment_new;
    switch (id) {
      case 0:
        fragment_new = this.fragment;
        // Hides the empty and error views and shows the list; the progress bar is left to the
        // observer with id 2. The list goes to the adapter without a null check.
        View findView = fragment_new.findView(R.id.emptyPointsView);
        findView.setVisibility(View.GONE);
        RecyclerView findView2 = (RecyclerView) fragment_new.findView(R.id.pointsHistoryRecyclerView);
        findView2.setVisibility(View.VISIBLE);
        View findView3 = fragment_new.findView(R.id.errorView);
        findView3.setVisibility(View.GONE);

        fragment_new.adapter.setItems((List) it);
        RewardsFragment.RewardsListener rewardsListener = fragment_new.rewardsListener;
        // The rewards listener is optional; the sheet is shown only when one is attached.
        if (rewardsListener != null) {
          rewardsListener.setSheetVisible(true);
          return;
        }
        return;
      case 1:
        fragment_new = this.fragment;
        // True hides the list and shows the empty view. False only hides the empty view and leaves
        // the list as it is, so the list reappears only when id 0 delivers data.
        if (((Boolean) it).booleanValue()) {
          RecyclerView recyclerView = (RecyclerView)fragment_new
              .findView(R.id.pointsHistoryRecyclerView);
          recyclerView.setVisibility(View.GONE);
          View noPointView = fragment_new.findView(R.id.emptyPointsView);
          noPointView.setVisibility(View.VISIBLE);
          return;
        }

        View noPointView2 = fragment_new.findView(R.id.emptyPointsView);
        noPointView2.setVisibility(View.GONE);
        return;
      case 2:
        fragment_new = this.fragment;
        // True hides the list and error view and shows the progress bar; false hides only the
        // progress bar.
        if (((Boolean) it).booleanValue()) {
          RecyclerView recyclerView2 = (RecyclerView)fragment_new
              .findView(R.id.pointsHistoryRecyclerView);
          recyclerView2.setVisibility(View.GONE);
          View errorView = fragment_new.findView(R.id.errorView);
          errorView.setVisibility(View.GONE);
          ProgressBar progressBar = (ProgressBar)fragment_new
              .findView(R.id.progressBar);
          progressBar.setVisibility(View.VISIBLE);
          return;
        }
        ProgressBar progressBar2 = (ProgressBar)fragment_new
            .findView(R.id.progressBar);
        progressBar2.setVisibility(View.GONE);
        return;
      case 3:
        fragment_new = this.fragment;
        // Drives the adapter's inline loading row rather than the full-screen progress bar.
        if (((Boolean) it).booleanValue()) {
          fragment_new.adapter.showLoading();
          return;
        }

        fragment_new.adapter.removeLoading();
        return;
      default:
        fragment_new = this.fragment;
        // Each time the error view is shown it is reconfigured: the no-connection icon above the
        // message, the connection error text, the refresh label and a new click listener built
        // from the fragment.
        if (((Boolean) it).booleanValue()) {
          RecyclerView recyclerView3 = (RecyclerView)fragment_new
              .findView(R.id.pointsHistoryRecyclerView);
          recyclerView3.setVisibility(View.GONE);
          View errorView2 = fragment_new.findView(R.id.errorView);
          Drawable noConnectionIcon = DrawableCompat.create(errorView2.getResources(), R.drawable.ic_no_internet_connection, null);
          ((AppCompatTextView)fragment_new.findView(
              R.id.errorMessage)).setCompoundDrawablesRelativeWithIntrinsicBounds(null, noConnectionIcon, null, null);
          ((AppCompatTextView)fragment_new
              .findView(R.id.errorMessage)).setText(fragment_new.getString(R.string.error_connection));
          ((AppCompatTextView)fragment_new.findView(R.id.errorBtn)).setText(fragment_new.getString(R.string.refresh));
          ((AppCompatTextView)fragment_new
              .findView(R.id.errorBtn)).setOnClickListener(new DispatchClickListener(fragment_new));
          errorView2.setVisibility(View.VISIBLE);
          return;
        }
        // False hides only the error view and leaves the list hidden until another branch shows
        // it.
        View errorView3 = fragment_new.findView(R.id.errorView);
        errorView3.setVisibility(View.GONE);
        return;
    }
  }

  public PointsHistoryObserver(LoyaltyPointsFragment fragment, int i) {
    this.id = i;
    this.fragment = fragment;
  }

}
