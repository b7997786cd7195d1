/*
 * Serves as the success consumer, the error consumer and the completion action of the login call
 * in PhoneNumberViewModel, and mode selects which role accept plays. Mode 1 pushes the returned
 * phone number into phoneNumberData. Any other mode logs the Throwable and raises failureEvent for
 * an HTTP 422 response. run() sets loading back to false.
 */
package login;

import com.garritra.models.PhoneNumberResult;

import network.HttpStatusException;

import diagnostics.Logger;

import callbacks.ValueConsumer;
import callbacks.CompletionAction;

import checks.Checks;

/**
 * Result handler for getting login result in {@link PhoneNumberViewModel}.
 */
public final class LoginResultHandler implements ValueConsumer, CompletionAction {
    public final int mode;
    public final PhoneNumberViewModel owner;

    @Override
    public void accept(final Object o) {
        // Any mode other than 1, including 0, takes the error branch, so the value must then be a
        // Throwable or the cast throws.
        switch (mode) {
            case 1:
                {
                    final PhoneNumberResult it = (PhoneNumberResult)o;
                    PhoneNumberViewModel viewModel = owner;
                    Checks.checkParameterIsNotNull(viewModel, "this$0");
                    viewModel.phoneNumberData.j(it.getPhoneNumber());
                    return;
                }
            default:
                {
                    Throwable t = (Throwable) o;
                    PhoneNumberViewModel viewModel = owner;
                    Checks.checkParameterIsNotNull(viewModel, "this$0");
                    Logger.error(t, "login()");
                    // HTTP 422 Unprocessable Entity
                    if (t instanceof HttpStatusException && ((HttpStatusException)t).code == 422) {
                        viewModel.failureEvent.j(true);
                    } else {
                        viewModel.successEvent.j(true);
                    }
                    return;
                }
        }

    }

    @Override
    public void run() {
        PhoneNumberViewModel viewModel = owner;
        Checks.checkParameterIsNotNull(viewModel, "this$0");
        viewModel.loading.j(false);
    }

    public LoginResultHandler(PhoneNumberViewModel owner, int mode) {
        this.mode = mode;
        this.owner = owner;
    }
}
