package app.core;

import java.io.Serializable;

/** The failed outcome of a computation, as CommonUtils.createFailure and throwOnFailure use it. */
public final class ResultUtils {
    private ResultUtils() {
    }

    public static final class Failure implements Serializable {
        public final Throwable exception;

        public Failure(Throwable exception) {
            this.exception = exception;
        }

        @Override
        public String toString() {
            return "Failure(" + exception + ")";
        }
    }
}
