package login;

import androidx.lifecycle.ViewModel;
import androidx.lifecycle.r_2;

import app.api.ShopRepository;
import app.ui.FlowableSubscribeTransformer;

/**
 * State of the phone number login step, as LoginResultHandler publishes it: the number the
 * backend answered with, whether the number was refused (422) or the request failed otherwise,
 * and the loading flag. login asks the server to send a code to the number.
 */
public final class PhoneNumberViewModel extends ViewModel {
    public final r_2<String> phoneNumberData = new r_2<>();
    public final r_2<Boolean> failureEvent = new r_2<>();
    public final r_2<Boolean> successEvent = new r_2<>();
    public final r_2<Boolean> loading = new r_2<>();

    private final vk.a_2 disposables = new vk.a_2();

    public void login(String phoneNumber) {
        loading.j(true);
        failureEvent.j(false);
        successEvent.j(false);
        disposables.add(ShopRepository.getInstance().createApi().login(phoneNumber)
                .b(FlowableSubscribeTransformer.INSTANCE)
                .c(new LoginResultHandler(this, 0))
                .f(new LoginResultHandler(this, 1), new LoginResultHandler(this, 2)));
    }

    @Override
    protected void onCleared() {
        disposables.dispose();
    }
}
