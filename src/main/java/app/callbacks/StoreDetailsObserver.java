/*
 * Two unrelated callbacks share one object. As a Consumer it stores a received card list in the
 * checkout view model and, when the flag is set, reloads the profile. As an Observer it fills the
 * branch panel of the store details screen with the store's name, city, working hours and
 * description. Text is chosen in Arabic or English by the flag, and the directions button is wired
 * to the current store.
 */
package app.callbacks;

import android.view.View;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.lifecycle.Observer;

import com.garritra.R;
import com.garritra.models.Store;
import com.garritra.ui.stores.details.StoreDetailsActivity;

import app.cart.list.ActionClickListener;

import app.ui.AppUtils;

import functions.Consumer;

import java.util.Date;
import java.util.List;

/**
 * One class serves two hosts. accept needs the CheckoutViewModel constructor and onChanged needs the
 * StoreDetailsActivity one. Calling the other method throws ClassCastException.
 */
public final class StoreDetailsObserver implements Consumer, Observer {

  public final Object host;
  /**
   * In accept this flag means reload the profile after storing the cards, not a language choice.
   */
  public final boolean isArabic;

  public StoreDetailsObserver(CheckoutViewModel host, boolean isArabic) {
    this.host = host;
    this.isArabic = isArabic;
  }

  public StoreDetailsObserver(StoreDetailsActivity host, boolean isArabic) {
    this.host = host;
    this.isArabic = isArabic;
  }

  @Override
  public void accept(Object o) {
    CheckoutViewModel viewModel = (CheckoutViewModel) host;
    boolean reload = isArabic;
    List sttcCards = (List) o;

    viewModel.creditCards.j(sttcCards);
    if (reload) {
      viewModel.loadProfile();
      return;
    }
  }

  /**
   * 0 equals View.VISIBLE, so the branch container is shown on every change, even when the store
   * is null.
   */
  private static final int DEFAULT_VALUE = 0;
  @Override
  public void onChanged(Object o) {
    StoreDetailsActivity activity = (StoreDetailsActivity) this.host;

    boolean arabic = isArabic;
    Store it = (Store) o;
    View view = activity.findCachedView(R.id.branchInfoContainer);
    view.setVisibility(DEFAULT_VALUE);

    // A null store leaves the container visible with whatever text its fields already held.
    if (it != null) {
      TextView textView = (TextView) activity.findCachedView(R.id.storeName);
      textView.setText((CharSequence) (arabic ? it.getNameAr() : it.getNameEn()));

      textView = (TextView) activity.findCachedView(R.id.storeCity);
      textView.setText((CharSequence) (arabic ? it.getCityAr() : it.getCityEn()));

      AppCompatTextView appCompatTextView = (AppCompatTextView) activity.findCachedView(R.id.storeWorkingHours);

      Date opensAt = it.getOpensAt();
      Date closesAt = it.getClosesAt();

      // Stays empty unless both times are present, so a store missing either time shows no hours
      // rather than half a range.
      String workingHours = "";
      if (opensAt != null && closesAt != null) {
        String openClose = activity.getString(R.string.open_close);

        // fills the open_close template with the opening and closing times
        workingHours = com.onesignal.d_2.a(new Object[] {AppUtils.formatTime12h(opensAt), AppUtils.formatTime12h(closesAt)},
            2, openClose, "format(format, *args)");
      }
      appCompatTextView.setText((CharSequence) workingHours);

      textView = (TextView) activity.findCachedView(R.id.storeInfo);
      textView.setText((CharSequence) (arabic ? it.getDescriptionAr() : it.getDescriptionEn()));

      appCompatTextView = (AppCompatTextView) activity.findCachedView(R.id.storeInfoGetDirection);
      // A new listener is built on every change, so the directions action always uses the latest
      // store.
      appCompatTextView.setOnClickListener(new ActionClickListener(activity, it));
    }
  }
}
