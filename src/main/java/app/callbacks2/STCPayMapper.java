package app.callbacks2;

import com.garritra.models.Order;
import com.google.android.gms.tasks.OnFailureListener;
import com.google.android.gms.tasks.OnSuccessListener;

import java.util.List;
import java.util.Objects;

import timber.log.Timber;

/**
 * Callbacks of the checkout, feedback, profile and start-up calls. Each constant plays the role its
 * call site uses it in: as a mapper it passes the result on as received (a null one fails the call),
 * as an error consumer it reports the failure, and as a Play services task listener it logs the outcome.
 */
public final class STCPayMapper implements io.reactivex.functions.Consumer, io.reactivex.functions.Function, OnFailureListener, OnSuccessListener {
    /** The saved profile as received. */
    public static final STCPayMapper INSTANCE = new STCPayMapper();
    public static final io.reactivex.functions.Consumer<Throwable> DELETE_ITEMS = new STCPayMapper();
    public static final io.reactivex.functions.Function<Order, Order> EWALLET_PAYMENT = new STCPayMapper();
    /** A dynamic link that could not be read. */
    public static final OnFailureListener FAILURE_LISTENER = new STCPayMapper();
    public static final io.reactivex.functions.Function<Object, Order> FALLBACK_REPACKAGER = new STCPayMapper();
    public static final io.reactivex.functions.Consumer<Throwable> PAYMENT_MAPPER = new STCPayMapper();
    public static final io.reactivex.functions.Consumer<Throwable> feedbackResponseMapper = new STCPayMapper();
    /** The app instance's id, once Play services has it. */
    public static final OnSuccessListener<String> instanceIdListener = new STCPayMapper();
    public static final io.reactivex.functions.Function<Order, Order> mixConfirmationMapper = new STCPayMapper();
    /** The placed orders (the server already keeps only those) as received. */
    public static final io.reactivex.functions.Function<List<Order>, List<Order>> ordersFilter = new STCPayMapper();

    private STCPayMapper() {
    }

    @Override
    public Object apply(Object value) {
        return Objects.requireNonNull(value, "it");
    }

    @Override
    public void accept(Object error) {
        MediaCallbacks.ERROR_HANDLER_11.accept(error);
    }

    @Override
    public void onFailure(Exception e) {
        Timber.w(e, "Task failed");
    }

    @Override
    public void onSuccess(Object result) {
        Timber.d("Instance id: %s", result);
    }
}
