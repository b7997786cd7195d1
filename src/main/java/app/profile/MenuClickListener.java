/*
 * Routes taps on profile-menu entries to other screens, with kind choosing the entry. Kinds 0 to 4
 * are gated on login. For a logged-in user they open details, feedback, favorites, credit cards or
 * coupons; otherwise they open the phone-number login screen with request code 824. Kinds 5 and 6
 * and any other value open language selection, wallet transactions and points with no login check.
 * Language selection is started without a request code; every other screen returns to the fragment
 * through its own startActivityForResult code.
 */
package app.profile;

import android.content.Context;
import android.content.Intent;
import android.view.View;

import checks.Checks;

import com.garritra.models.Profile;
import com.garritra.ui.coupons.CouponsActivity;
import com.garritra.ui.ewallet.EwalletTransactionsActivity;
import com.garritra.ui.favorites.FavoritesActivity;
import com.garritra.ui.feedback.FeedbackActivity;
import com.garritra.ui.language.SelectLanguageActivity;
import com.garritra.ui.login.phoneNumber.PhoneNumberActivity;
import com.garritra.ui.points.PointsActivity;
import com.garritra.ui.profileDetails.ProfileDetailsActivity;
import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity;

public final class MenuClickListener implements View.OnClickListener {
    /**
     * Only 0 to 6 have their own branch, so any other value, negative ones included, opens points.
     */
    public final int kind;
    /**
     * Used for the login, language, wallet and points intents. The logged-in branches use the
     * fragment's current context instead.
     */
    public final Context context;
    public final ProfileFragment fragment;

    @Override
    public final void onClick(View view) {
        switch (kind) {
            case 0:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                ProfileViewModel profileViewModel = fragment.viewModel;
                // A null viewModel goes to throwUninitializedPropertyAccessException. The throw
                // null after the if/else ends the branch if that call returns, so the switch can
                // never fall through into case 1.
                if (profileViewModel == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                } else {
                    if (profileViewModel.isLoggedIn()) {
                        final Context context2 = fragment.getContext();
                        // getContext can return null when the fragment is not attached; the tap is
                        // then dropped rather than falling back to the captured context.
                        if (context2 == null) {
                            return;
                        }
                        // viewModel is read again, with its own null check, instead of reusing
                        // profileViewModel.
                        ProfileViewModel profileViewModel2 = fragment.viewModel;
                        if (profileViewModel2 == null) {
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        } else {
                            Profile profile = profileViewModel2.profile.d();
                            // If no profile has been loaded yet, the tap does nothing, even though
                            // the user counts as logged in.
                            if (profile == null) {
                                return;
                            }
                            // The profile goes to the details screen under the PROFILE key. Code
                            // 825 lets the fragment's result handling tell this return apart from
                            // the others (827 cards, 828 feedback, 830 coupons, 831 favorites, 832
                            // wallet, 833 points).
                            fragment.startActivityForResult(app.common.CommonUtils.createIntentWithExtra(context2, ProfileDetailsActivity.class, "PROFILE", profile), 825);
                            return;
                        }
                    }
                    // Reached when the user is not logged in. Every gated kind builds this same
                    // intent with FALSE and uses the same code 824, so the fragment gets one kind
                    // of login result whichever entry was tapped.
                    android.content.Intent intent = PhoneNumberActivity.Companion.newIntent(context, Boolean.FALSE);
                    fragment.startActivityForResult(intent, 824);
                    return;
                }
                throw null;
            case 1:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                ProfileViewModel profileViewModel3 = fragment.viewModel;
                if (profileViewModel3 == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                } else {
                    if (profileViewModel3.isLoggedIn()) {
                        final Context context4 = fragment.getContext();
                        if (context4 == null) {
                            return;
                        }
                        // Feedback opens with a plain intent with no profile attached, unlike
                        // kinds 0 and 3.
                        fragment.startActivityForResult(new Intent(context4, FeedbackActivity.class), 828);
                        return;
                    }
                    android.content.Intent intent2 = PhoneNumberActivity.Companion.newIntent(context, Boolean.FALSE);
                    fragment.startActivityForResult(intent2, 824);
                    return;
                }
                throw null;
            case 2:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                ProfileViewModel profileViewModel4 = fragment.viewModel;
                if (profileViewModel4 == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                } else {
                    if (profileViewModel4.isLoggedIn()) {
                        final Context context6 = fragment.getContext();
                        if (context6 == null) {
                            return;
                        }
                        // Same shape as kind 1: no profile is needed, only an attached fragment.
                        fragment.startActivityForResult(new Intent(context6, FavoritesActivity.class), 831);
                        return;
                    }
                    android.content.Intent intent3 = PhoneNumberActivity.Companion.newIntent(context, Boolean.FALSE);
                    fragment.startActivityForResult(intent3, 824);
                    return;
                }
                throw null;
            case 3:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                ProfileViewModel profileViewModel5 = fragment.viewModel;
                if (profileViewModel5 == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                } else {
                    if (profileViewModel5.isLoggedIn()) {
                        final Context context8 = fragment.getContext();
                        if (context8 == null) {
                            return;
                        }
                        ProfileViewModel profileViewModel6 = fragment.viewModel;
                        if (profileViewModel6 == null) {
                            Checks.throwUninitializedPropertyAccessException("viewModel");
                            throw null;
                        } else {
                            // Same profile guard as kind 0; the credit-card screen also receives
                            // the profile under PROFILE.
                            Profile profile2 = profileViewModel6.profile.d();
                            if (profile2 == null) {
                                return;
                            }
                            fragment.startActivityForResult(app.common.CommonUtils.createIntentWithExtra(context8, ProfileCreditCardsActivity.class, "PROFILE", profile2), 827);
                            return;
                        }
                    }
                    android.content.Intent intent4 = PhoneNumberActivity.Companion.newIntent(context, Boolean.FALSE);
                    fragment.startActivityForResult(intent4, 824);
                    return;
                }
                throw null;
            case 4:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                ProfileViewModel profileViewModel7 = fragment.viewModel;
                if (profileViewModel7 == null) {
                    Checks.throwUninitializedPropertyAccessException("viewModel");
                } else {
                    if (profileViewModel7.isLoggedIn()) {
                        final Context context10 = fragment.getContext();
                        if (context10 == null) {
                            return;
                        }
                        fragment.startActivityForResult(new Intent(context10, CouponsActivity.class), 830);
                        return;
                    }
                    android.content.Intent intent5 = PhoneNumberActivity.Companion.newIntent(context, Boolean.FALSE);
                    fragment.startActivityForResult(intent5, 824);
                    return;
                }
                throw null;
            case 5:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                // Started with startActivity, so the fragment gets no result back from language
                // selection. The factory is given TRUE here, while the login intents pass FALSE.
                android.content.Intent intent6 = SelectLanguageActivity.INTENT_FACTORY.createIntent(context, Boolean.TRUE);
                fragment.startActivity(intent6);
                return;
            case 6:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                // IS_BACK is set to true on the wallet intent, as it is for points in the default
                // branch.
                android.content.Intent putExtra = new Intent(context, EwalletTransactionsActivity.class).putExtra("IS_BACK", true);
                fragment.startActivityForResult(putExtra, 832);
                return;
            default:
                Checks.checkNotNullParameter(fragment, "this$0");
                Checks.checkNotNullParameter(context, "$context");
                android.content.Intent putExtra2 = new Intent(context, PointsActivity.class).putExtra("IS_BACK", true);
                fragment.startActivityForResult(putExtra2, 833);
                return;
        }
    }

    public MenuClickListener(ProfileFragment fragment, Context context, int i) {
        this.kind = i;
        this.fragment = fragment;
        this.context = context;
    }
}
