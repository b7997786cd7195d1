package app.callbacks2;

import com.garritra.models.PaymentTransaction;

import java.util.Objects;

/** The polled payment transaction as received (a null one fails the poll). */
public final class PaymentResultMapper implements io.reactivex.functions.Function<PaymentTransaction, PaymentTransaction> {
    public static final PaymentResultMapper INSTANCE = new PaymentResultMapper();

    private PaymentResultMapper() {
    }

    @Override
    public PaymentTransaction apply(PaymentTransaction transaction) {
        return Objects.requireNonNull(transaction, "it");
    }
}
