/*
 * Maps an upstream item to a request for one order; the id is fixed at construction and the
 * incoming value is ignored. Kind 0 returns the interactor's getOrderDetails2 result. Any other
 * kind fetches the delivery driver track and wraps it before returning it.
 */
package app.orderdetails;

import java.util.Objects;

import app.callbacks2.MediaCallbacks;
import app.callbacks2.MultiDispatcher;
import app.ui.FlowableSubscribeTransformer;

public final class TrackDeliveryFunction implements io.reactivex.functions.Function {
    public final int id;
    public final int kind;
    public final OrderDetailsViewModel viewModel;

    @Override
    public final Object apply(Object obj) {
        switch (kind) {
            case 0: {
                OrderDetailsViewModel orderDetailsViewModel = viewModel;
                int i = id;
                return orderDetailsViewModel.interactor.getOrderDetails2(i);
            }
            default: {
                OrderDetailsViewModel orderDetailsViewModel = viewModel;
                int i = id;

                // Builds the driver source from a fresh createApi object. It wraps that source
                // with fl.b_2 using DEFAULT_IDENTITY_21, then with fl.c_2 using playlistBundler,
                // and finally passes it through b with FlowableSubscribeTransformer.
                tk.k_2 trackDeliveryDriver = orderDetailsViewModel.interactor.createApi().getTrackDeliveryDriver(i);
                MediaCallbacks identity = MediaCallbacks.DEFAULT_IDENTITY_21;
                Objects.requireNonNull(trackDeliveryDriver);
                fl.b_2 chained = new fl.b_2<>(trackDeliveryDriver, identity);
                MultiDispatcher mapper = MultiDispatcher.playlistBundler;
                return new fl.c_2<>(chained, mapper)
                        .b(FlowableSubscribeTransformer.INSTANCE);
            }
        }
    }

    /**
     * Arguments are view model, id, kind, so new TrackDeliveryFunction(vm, 42, 0) loads the
     * details of order 42.
     */
    public TrackDeliveryFunction(OrderDetailsViewModel orderDetailsViewModel, int i, int i2) {
        this.kind = i2;
        this.viewModel = orderDetailsViewModel;
        this.id = i;
    }
}
