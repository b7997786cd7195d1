/*
 * Holds the outcome of one fetch in final fields: success and retry flags, three long timing
 * values, a metadata recorder and the response body. Callers build success results directly, while
 * failure builds an unsuccessful one with an empty response body.
 */
package network;

import json.IdentifierEditor;
import json.IdentifierResponse;
import json.IdentifierValue;
import timing.TimingProvider;

public final class FetchResult implements FetchOutcome, TimingProvider {
    public final boolean success;
    public final boolean retryable;
    public final long waitMillis;
    public final long durationMillis;

    public final long deadlineMillis;
    public final IdentifierEditor json;

    public final IdentifierValue responseBody;

    public FetchResult(boolean success, boolean retryable, long waitMillis, long durationMillis, long deadlineMillis, IdentifierEditor json, IdentifierValue responseBody) {
        this.success = success;
        this.retryable = retryable;
        this.waitMillis = waitMillis;
        this.durationMillis = durationMillis;
        this.deadlineMillis = deadlineMillis;
        this.json = json;
        this.responseBody = responseBody;
    }

    /**
     * The arguments land in fields that differ from their order: timestamp goes to durationMillis
     * (read by getStartTime), elapsedTime to deadlineMillis (getDuration) and delayMillis to
     * waitMillis (getEndTime).
     */
    public static FetchOutcome failure(long timestamp, long elapsedTime, boolean isRetryAllowed, long delayMillis, IdentifierEditor metadata) {
        return new FetchResult(false, isRetryAllowed, delayMillis, timestamp,
                elapsedTime, metadata, new IdentifierResponse(""));
    }

    @Override
    public final long getStartTime() {
        return this.durationMillis;
    }

    @Override
    public IdentifierValue getResponse() {
        // Check isEnabled first, because reading the body of a failed result throws
        // IllegalStateException.
        if (!this.success) {
            throw new IllegalStateException("Data not accessible on failure.");
        } else {
            return this.responseBody;
        }
    }

    @Override
    public final long getEndTime() {
        return this.waitMillis;
    }

    @Override
    public final long getDuration() {
        return this.deadlineMillis;
    }

    @Override
    public final boolean isEnabled() {
        return this.success;
    }
}
