package app.feedback;

import auth.TokenRefreshInterceptor;

import callbacks.ActionCallback;
import callbacks.ConsumerCallback;

import checks.Checks;

import java.util.List;

/**
 * One class serves several callbacks. The kind field picks the branch, and accept and run switch
 * on it separately, so a kind must match how the instance is used.
 */
public final class FeedbackLoadCallback implements ActionCallback, ConsumerCallback {
    public final int kind;
    public final FeedbackViewModel viewModel;

    @Override
    public void accept(Object obj) {
        // Kinds other than 1, 2, 3 and 5 fall to default and treat obj as a Throwable from loading
        // stores.
        switch (kind) {
            case 1:
                FeedbackViewModel this$0 = viewModel;
                List data = (List) obj;
                Checks.checkNotNullParameter(this$0, "this$0");
                // An empty list only sets noOrders, so orders keeps whatever it held before.
                if (data.isEmpty()) {
                    this$0.noOrders.j(Boolean.TRUE);
                    return;
                } else {
                    this$0.orders.j(data);
                    return;
                }
            case 2:
                FeedbackViewModel this$02 = viewModel;
                Throwable ex = (Throwable) obj;
                Checks.checkNotNullParameter(this$02, "this$0");
                // Only this exception type counts as offline; every other error sets ordersError.
                // Unlike kind 3, loading is left unchanged here.
                boolean noInternet = ex instanceof TokenRefreshInterceptor.HttpException;
                if (noInternet) {
                    this$02.noInternet.j(Boolean.TRUE);
                    return;
                } else {
                    this$02.ordersError.j(Boolean.TRUE);
                    return;
                }
            case 3:
                FeedbackViewModel this$03 = viewModel;
                Throwable noInternet2 = (Throwable) obj;
                Checks.checkNotNullParameter(this$03, "this$0");
                if (noInternet2 instanceof TokenRefreshInterceptor.HttpException) {
                    this$03.noInternet.j(Boolean.TRUE);
                } else {
                    this$03.sendError.j(Boolean.TRUE);
                }
                // Runs after either flag, so loading clears on every send failure.
                this$03.loading.j(Boolean.FALSE);
                return;
            case 5:
                FeedbackViewModel this$04 = viewModel;
                List data2 = (List) obj;
                Checks.checkNotNullParameter(this$04, "this$0");
                this$04.stores.j(data2);
                return;
            default:
                FeedbackViewModel this$05 = viewModel;
                Throwable noInternet3 = (Throwable) obj;
                Checks.checkNotNullParameter(this$05, "this$0");
                if (noInternet3 instanceof TokenRefreshInterceptor.HttpException) {
                    this$05.noInternet.j(Boolean.TRUE);
                } else {
                    this$05.storesError.j(Boolean.TRUE);
                }
                return;
        }
    }

    @Override
    public void run() {
        // Both branches do the same thing: they clear loading.
        switch (kind) {
            case 0:
                FeedbackViewModel this$0 = viewModel;
                Checks.checkNotNullParameter(this$0, "this$0");
                this$0.loading.j(Boolean.FALSE);
                return;
            default:
                FeedbackViewModel this$02 = viewModel;
                Checks.checkNotNullParameter(this$02, "this$0");
                this$02.loading.j(Boolean.FALSE);
                return;
        }
    }

    public FeedbackLoadCallback(FeedbackViewModel feedbackViewModel, int i) {
        this.kind = i;
        this.viewModel = feedbackViewModel;
    }
}
