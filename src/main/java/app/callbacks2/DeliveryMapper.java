package app.callbacks2;

/** Sees a failed deliver-to-my-car notification first and reports it. */
public final class DeliveryMapper implements io.reactivex.functions.Consumer<Throwable> {
    public static final DeliveryMapper NOTIFY_CAR_DELIVERY = new DeliveryMapper();

    private DeliveryMapper() {
    }

    @Override
    public void accept(Throwable error) {
        MultiHandler.ERROR_REPORTER_19.accept(error);
    }
}
