package app.callbacks2;

/** Sees a failed payment-transaction poll first and reports it (as the other error reporters do). */
public final class PaymentTransactionMapper implements io.reactivex.functions.Consumer<Throwable> {
    public static final PaymentTransactionMapper INSTANCE = new PaymentTransactionMapper();

    private PaymentTransactionMapper() {
    }

    @Override
    public void accept(Throwable error) {
        MultiHandler.ERROR_REPORTER_17.accept(error);
    }
}
