/*
 * A deferred task whose run method performs one of three jobs, chosen by the type each constructor
 * sets. The jobs are handling an audio focus change for a player, starting a payment transaction
 * lookup for checkout, and scrolling the delivery address list to a child. target holds the object
 * the job acts on and value holds its integer argument, so each constructor pairs a target class
 * with its type. Because it is a Runnable, it can be posted to a handler and run later on that
 * handler's thread.
 */
package app.callbacks2;

import android.util.Log;
import android.view.View;

import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;

import app.cart.ErrorBodyCapture;
import app.delivery.DeliveryAddressFragment;
import audio.AudioAttributes;
import checkout.CheckoutCallback;
import checkout.CheckoutViewModel;
import checkout.ErrorCallback;
import com.google.android.exoplayer2.AudioFocusManager;
import com.garritra.R;
import disposables.DisposableBag;
import observers.CallbackObserver;
import operators.ChainedObservable;
import operators.MappedObservable;
import reactive.PaymentObservable;
import reflection2.GenericHolder;
import schedulers.AppSchedulers;

import java.util.Objects;

public final class RunnableTask implements Runnable {
    /**
     * 0 is audio focus, 1 is the checkout lookup and 2 is the address scroll; run casts target
     * according to this value.
     */
    public final int type;
    public final Object target;
    public final int value;

    @Override
    public final void run() {
        switch (type) {
            case 0:
                {
                    AudioFocusManager.AudioFocusListener listener = (AudioFocusManager.AudioFocusListener) this.target;
                    int focusChange = value;
                    AudioFocusManager audioFocusManager = listener.manager;
                    // Traced by code: -1 sends player command -1 and abandons focus, and 1 sets
                    // state 1 and sends command 1. -2 sends command 0 and sets state 2. -3 sets
                    // state 3 unless content type 1 sends it down the -2 path.
                    if (focusChange != -3 && focusChange != -2) {
                        if (focusChange != -1) {
                            if (focusChange != 1) {
                                // Any other code changes no state and is only logged under the
                                // AudioFocusManager tag.
                                Log.w("AudioFocusManager",
                                        new StringBuilder(38).append("Unknown focus change type: ").append(focusChange)
                                        .toString());
                            } else {
                                audioFocusManager.setAudioFocusState(1);
                                audioFocusManager.executePlayerCommand(1);
                            }
                        } else {
                            audioFocusManager.executePlayerCommand(-1);
                            audioFocusManager.abandonAudioFocus();
                        }
                    } else {
                        // Only -3 reaches this check; -2 goes straight to command 0 and state 2.
                        if (focusChange != -2) {
                            // ducking is only avoided for speech content
                            AudioAttributes audioAttributes = audioFocusManager.audioAttributes;
                            // Null attributes also take the state-3 path and return early,
                            // skipping command 0.
                            if (audioAttributes == null || audioAttributes.contentType != 1) {
                                audioFocusManager.setAudioFocusState(3);
                                return;
                            }
                        }
                        audioFocusManager.executePlayerCommand(0);
                        audioFocusManager.setAudioFocusState(2);
                    }
                    return;
                }
            case 1:
                {
                    CheckoutViewModel viewModel = (CheckoutViewModel) this.target;
                    int transactionId = value;
                    // TRUE is passed to loading before the request chain is built and subscribed.
                    viewModel.loading.j(Boolean.TRUE);
                    // The same holder goes to both the ErrorBodyCapture and the ErrorCallback
                    // below, which links the two error-side steps.
                    GenericHolder holder = new GenericHolder<>();
                    DisposableBag disposables = viewModel.disposables;
                    // The chain runs the transaction observable, then PaymentTransactionMapper,
                    // then PaymentResultMapper with subscription on AppSchedulers.io, then
                    // ErrorBodyCapture with code 19.
                    PaymentObservable paymentTransaction = viewModel.interactor.createApi().getPaymentTransaction(transactionId);
                    PaymentTransactionMapper transactionMapper = PaymentTransactionMapper.INSTANCE;
                    Objects.requireNonNull(paymentTransaction);
                    ChainedObservable checked = new ChainedObservable<>(paymentTransaction, transactionMapper);
                    PaymentResultMapper resultMapper = PaymentResultMapper.INSTANCE;
                    PaymentObservable mapped = new MappedObservable<>(checked, resultMapper).subscribeOn(AppSchedulers.io);
                    ErrorBodyCapture errorBodyCapture = new ErrorBodyCapture(holder, 19);
                    PaymentObservable captured = new ChainedObservable<>(mapped, errorBodyCapture);
                    CheckoutCallback callback = new CheckoutCallback(viewModel, 16);
                    ErrorCallback errorCallback = new ErrorCallback(viewModel, holder, 12);
                    // The observer combines CheckoutCallback code 16 with ErrorCallback code 12,
                    // and subscribing starts the request.
                    CallbackObserver observer = new CallbackObserver<>(callback, errorCallback);
                    captured.subscribe(observer);
                    // Adding the observer to the view model's bag ties its lifetime to that bag.
                    disposables.add(observer);
                    // The repost happens right after subscribing without waiting for the result,
                    // and a null pendingAction schedules nothing.
                    Runnable runnable = viewModel.pendingAction;
                    if (runnable != null) {
                        // If a pending action is set, it is posted again after 5000 ms.
                        viewModel.uiHandler.postDelayed(runnable, 5000L);
                    }
                    return;
                }
            default:
                {
                    DeliveryAddressFragment fragment = (DeliveryAddressFragment) this.target;
                    int position = value;
                    // getChildAt returns null when position is outside the attached children, and
                    // then nothing scrolls.
                    View childAt = ((RecyclerView) fragment.findCachedViewById(R.id.recyclerView)).getChildAt(position);
                    if (childAt != null) {
                        ((NestedScrollView) fragment.findCachedViewById(R.id.nestedScrollView)).scrollTo(0, childAt.getTop());
                    }
                    return;
                }
        }
    }

    public RunnableTask(AudioFocusManager.AudioFocusListener target, int value) {
        type = 0;
        this.target = target;
        this.value = value;
    }

    /**
     * Type 2 pairs with the default branch of run.
     */
    public RunnableTask(DeliveryAddressFragment target, int value) {
        type = 2;
        this.target = target;
        this.value = value;
    }

    public RunnableTask(CheckoutViewModel target, int value) {
        type = 1;
        this.target = target;
        this.value = value;
    }
}
