// Stands in for RxJava 2's CompositeException (renamed exceptions.CompositeException): several
// errors thrown as one; the first is the cause.
package exceptions;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public final class CompositeException extends RuntimeException {
    private final List<Throwable> exceptions;

    public CompositeException(Iterable<? extends Throwable> errors) {
        // A null errors argument throws IllegalArgumentException here, where RxJava records one
        // NullPointerException, and duplicates are kept, where RxJava drops them.
        List<Throwable> list = new ArrayList<>();
        if (errors != null) {
            for (Throwable error : errors) {
                list.add(error != null ? error : new NullPointerException("Throwable was null!"));
            }
        }
        if (list.isEmpty()) {
            throw new IllegalArgumentException("errors is empty");
        }
        exceptions = Collections.unmodifiableList(list);
        initCause(list.get(0));
    }

    @Override
    public String getMessage() {
        return exceptions.size() + " exceptions occurred. ";
    }

    public List<Throwable> getExceptions() {
        return exceptions;
    }
}
