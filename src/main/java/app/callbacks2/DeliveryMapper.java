package app.callbacks2;

/** Sees a failed deliver-to-my-car notification first and reports it. */
public final class DeliveryMapper implements xk.c_2<Throwable> {
    public static final DeliveryMapper NOTIFY_CAR_DELIVERY = new DeliveryMapper();

    private DeliveryMapper() {
    }

    @Override
    public void accept(Throwable error) {
        MultiHandler.ERROR_REPORTER_19.accept(error);
    }
}
