package app.callbacks2;

/** The mapper of the deliver-to-my-car notification: its answer passes on as received. */
public final class DeliveryMapper implements xk.d_2 {
    public static final DeliveryMapper NOTIFY_CAR_DELIVERY = new DeliveryMapper();

    private DeliveryMapper() {
    }

    @Override
    public Object apply(Object value) {
        return value;
    }
}
