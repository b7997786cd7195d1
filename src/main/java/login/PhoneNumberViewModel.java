package login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

/**
 * State of the phone number login step, as LoginResultHandler publishes it: the number the
 * backend answered with, whether the number was refused (422) or accepted, and the loading flag.
 */
public final class PhoneNumberViewModel extends ViewModel {
    public final r_2<String> phoneNumberData = new r_2<>();
    public final r_2<Boolean> failureEvent = new r_2<>();
    public final r_2<Boolean> successEvent = new r_2<>();
    public final r_2<Boolean> loading = new r_2<>();
}
