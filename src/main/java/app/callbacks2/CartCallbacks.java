package app.callbacks2;

import io.reactivex.Single;

import java.util.Collections;

/**
 * Error fallbacks (onErrorResumeNext) of the cart calls. DELETE_ITEM: an HTTP failure goes on as its
 * response, so the next step can read the error body; any other failure stays an error. RELATED_EMPTY:
 * the related items of a failed call are none.
 */
public final class CartCallbacks implements io.reactivex.functions.Function {
    public static final CartCallbacks DELETE_ITEM = new CartCallbacks(0);
    public static final CartCallbacks RELATED_EMPTY = new CartCallbacks(1);

    public final int mode;

    private CartCallbacks(int mode) {
        this.mode = mode;
    }

    @Override
    public Object apply(Object error) {
        if (mode == 1) return Single.just(Collections.emptyList());
        if (error instanceof do_.HttpException) return Single.just(((do_.HttpException) error).retrofitResponse);
        return Single.error((Throwable) error);
    }
}
