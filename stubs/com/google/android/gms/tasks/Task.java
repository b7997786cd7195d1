// Stands in for Google Play services Tasks' Task: completes once with a result or an exception and
// calls its listeners then (or at once when added later). l, m, p and k are the obfuscated getResult,
// getResult(Class), isSuccessful and getException.
package com.google.android.gms.tasks;

import android.app.Activity;
import java.util.ArrayList;
import java.util.List;

public class Task<T> {
    private final List<OnCompleteListener<? super T>> listeners = new ArrayList<>();
    private boolean complete;
    private T result;
    private Exception exception;

    public static <T> Task<T> forResult(T result) {
        Task<T> task = new Task<>();
        task.setResult(result);
        return task;
    }

    public static <T> Task<T> forException(Exception e) {
        Task<T> task = new Task<>();
        task.setException(e);
        return task;
    }

    public void setResult(T value) {
        finish(value, null);
    }

    public void setException(Exception e) {
        finish(null, e);
    }

    private void finish(T value, Exception e) {
        List<OnCompleteListener<? super T>> toCall;
        synchronized (this) {
            if (complete) {
                throw new IllegalStateException("Task is already complete");
            }
            complete = true;
            result = value;
            exception = e;
            toCall = new ArrayList<>(listeners);
            listeners.clear();
        }
        // Listeners run synchronously on the completing thread; Play services posts them to the
        // main thread.
        for (OnCompleteListener<? super T> listener : toCall) {
            listener.onComplete(this);
        }
    }

    public synchronized boolean isComplete() {
        return complete;
    }

    public synchronized boolean isSuccessful() {
        return complete && exception == null;
    }

    public boolean p() {
        return isSuccessful();
    }

    public synchronized T getResult() {
        if (!complete) {
            throw new IllegalStateException("Task is not yet complete");
        }
        if (exception != null) {
            // Play services throws RuntimeExecutionException, a RuntimeException subclass; this
            // stub throws a plain RuntimeException.
            throw new RuntimeException(exception);
        }
        return result;
    }

    public T l() {
        return getResult();
    }

    public synchronized Exception getException() {
        return exception;
    }

    public Exception k() {
        return getException();
    }

    /** getResult(Class): a failure of type X is thrown as it is. */
    public <X extends Throwable> T m(Class<X> type) throws X {
        Exception e = k();
        if (type.isInstance(e)) {
            throw type.cast(e);
        }
        return getResult();
    }

    public Task<T> addOnCompleteListener(OnCompleteListener<? super T> listener) {
        synchronized (this) {
            if (!complete) {
                listeners.add(listener);
                return this;
            }
        }
        listener.onComplete(this);
        return this;
    }

    public Task<T> addOnSuccessListener(OnSuccessListener<? super T> listener) {
        return addOnCompleteListener(task -> {
            if (task.isSuccessful()) {
                listener.onSuccess(getResult());
            }
        });
    }

    /**
     * The activity is ignored; Play services removes the listener when that activity stops.
     */
    public Task<T> addOnSuccessListener(Activity activity, OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<T> f(Activity activity, OnSuccessListener<? super T> listener) {
        return addOnSuccessListener(listener);
    }

    public Task<T> addOnFailureListener(OnFailureListener listener) {
        return addOnCompleteListener(task -> {
            if (task.getException() != null) {
                listener.onFailure(task.getException());
            }
        });
    }

    public Task<T> addOnFailureListener(Activity activity, OnFailureListener listener) {
        return addOnFailureListener(listener);
    }
}
