// Stands in for Retrofit's RxJava2CallAdapterFactory (R8-renamed eo.g_2): a service method
// returning the app's Single (tk.PaymentObservable and its supertypes) or Completable (tk.Completable,
// tk.a_2) gets one that runs the call when subscribed (synchronously, or with enqueue when async)
// and cancels it on dispose. A non-2xx response fails it with do_.j_2.
package eo;

import io.reactivex.CompletableObserver;
import io.reactivex.Scheduler;
import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;
import io.reactivex.disposables.Disposables;
import io.reactivex.exceptions.CompositeException;
import io.reactivex.exceptions.Exceptions;
import io.reactivex.plugins.RxJavaPlugins;
import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Callback;
import retrofit2.Response;
import retrofit2.Retrofit;

public final class g_2 extends do_.c_2.a_2 {
    private final Scheduler scheduler;
    private final boolean async;

    public g_2(Scheduler scheduler, boolean async) {
        this.scheduler = scheduler;
        this.async = async;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        boolean completable = raw == tk.Completable.class || raw == tk.a_2.class;
        // Only the app's Single-like and Completable types are adapted here, while Retrofit's own
        // factory also adapts Observable, Flowable and Maybe; those return types get null, so
        // Retrofit asks the next factory.
        if (!completable && !(tk.k_2.class.isAssignableFrom(raw) && raw.isAssignableFrom(tk.PaymentObservable.class))) {
            return null;
        }
        Type bodyType;
        if (completable) {
            bodyType = Void.class;
        } else if (returnType instanceof ParameterizedType) {
            // The type argument is always used as the body type; unlike Retrofit's factory, a
            // Response<Foo> or Result<Foo> argument is not unwrapped, so the converter is asked
            // for a Response or Result itself.
            bodyType = getParameterUpperBound(0, (ParameterizedType) returnType);
        } else {
            throw new IllegalStateException(raw.getSimpleName() + " return type must be parameterized as "
                    + raw.getSimpleName() + "<Foo> or " + raw.getSimpleName() + "<? extends Foo>");
        }
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return bodyType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                if (completable) {
                    tk.Completable c = new tk.Completable() {
                        @Override
                        protected void subscribeActual(CompletableObserver observer) {
                            run(call, new Outcome() {
                                @Override
                                public void subscribed(Disposable d) {
                                    observer.onSubscribe(d);
                                }

                                @Override
                                public void success(Object body) {
                                    observer.onComplete();
                                }

                                @Override
                                public void error(Throwable error) {
                                    observer.onError(error);
                                }
                            });
                        }
                    };
                    return scheduler == null ? c : c.subscribeOn(scheduler);
                }
                tk.PaymentObservable<Object> single = new tk.PaymentObservable<Object>() {
                    @Override
                    protected void subscribeActual(SingleObserver<? super Object> observer) {
                        run(call, new Outcome() {
                            @Override
                            public void subscribed(Disposable d) {
                                observer.onSubscribe(d);
                            }

                            @Override
                            public void success(Object body) {
                                if (body == null) {
                                    observer.onError(new NullPointerException("The response body was empty (HTTP 204 or no content)"));
                                } else {
                                    observer.onSuccess(body);
                                }
                            }

                            @Override
                            public void error(Throwable error) {
                                observer.onError(error);
                            }
                        });
                    }
                };
                return scheduler == null ? single : single.subscribeOn(scheduler);
            }
        };
    }

    private interface Outcome {
        void subscribed(Disposable d);

        void success(Object body);

        void error(Throwable error);
    }

    private void run(Call<Object> original, Outcome outcome) {
        Call<Object> call = original.clone();
        Disposable disposable = Disposables.fromAction(call::cancel);
        outcome.subscribed(disposable);
        if (async) {
            call.enqueue(new Callback<Object>() {
                @Override
                public void onResponse(Call<Object> c, Response<Object> response) {
                    if (!disposable.isDisposed()) {
                        deliver(response, disposable, outcome);
                    }
                }

                @Override
                public void onFailure(Call<Object> c, Throwable t) {
                    if (!disposable.isDisposed()) {
                        outcome.error(t);
                    }
                }
            });
            return;
        }
        Response<Object> response;
        try {
            response = call.execute();
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            if (!disposable.isDisposed()) {
                outcome.error(t);
            } else if (!(t instanceof IOException)) {
                RxJavaPlugins.onError(t);
            }
            return;
        }
        if (!disposable.isDisposed()) {
            deliver(response, disposable, outcome);
        }
    }

    private static void deliver(Response<Object> response, Disposable disposable, Outcome outcome) {
        try {
            if (response.isSuccessful()) {
                outcome.success(response.body());
            } else {
                outcome.error(new do_.j_2(response));
            }
        } catch (Throwable t) {
            Exceptions.throwIfFatal(t);
            RxJavaPlugins.onError(new CompositeException(t));
        }
    }
}
