/*
 * Turns a failure passed to accept into recorded events and leaves any HTTP error body text in the
 * shared holder. The constructor fixes caseId and holder. accept switches on caseId: cases 0 to 19
 * run the steps inline, while 20 to 28 and every other value call one of ten private helpers. Each
 * path casts the value to Throwable. For an HttpException it sets URL, BODY and HTTP_CODE keys and
 * records a WrappedException built around the error, then records the original error and writes
 * the body, or null, into holder.value. The inline cases get their builder from
 * EventBuilder.getInstance after two Checks calls, while the helpers get theirs from
 * CartValidator.checkArguments.
 */
package app.cart;

import network.ResponseBody;
import reporting.EventBuilder;
import http.HttpException;
import http.HttpResponse;
import reflection2.GenericHolder;
import app.listeners.WrappedException;
import validation.Checks;
import functions.Consumer;

// Reports a failed request to the crash reporter and keeps the HTTP error body, if any, in the holder.
public final class ErrorBodyCapture implements Consumer {
    /**
     * Chooses the branch in accept. Values 0 to 19 run inline, 20 to 28 each map to one named
     * helper, and any other value, negative ones included, falls to logErrorDetails. It is set
     * once in the constructor and never changed.
     */
    public final int caseId;
    /**
     * Output slot shared with whoever built this consumer. Every call of accept that gets past the
     * cast and builder lookup overwrites holder.value, so after a non-HTTP failure it is null even
     * if an earlier call stored a body. It is also handed to the null check or to
     * CartValidator.checkArguments before it is used.
     */
    public final GenericHolder holder;

    /**
     * Handles caseId 20. It builds its event sink through CartValidator.checkArguments instead of
     * EventBuilder.getInstance, then collects URL, BODY and HTTP_CODE, records a wrapped copy,
     * records the original and publishes the body. Example: an HttpException with code 500 and
     * body text "oops" leaves holder.value as "oops" after two record calls. A plain IOException
     * gives one record call and leaves holder.value null.
     */
    private final void captureFailure(Object value) {
            // Stays null unless an error body is actually read. That null is what holder.value
            // receives for non-HTTP errors, for HTTP errors without a response or body, and when
            // reading the body fails.
            String body = null;
            GenericHolder holder = this.holder;
            // A value that is not a Throwable throws ClassCastException here, before the try
            // block, so it reaches the caller and nothing is recorded or stored.
            Throwable error = (Throwable) value;
            // The builder is obtained outside the try, so an exception from checkArguments also
            // propagates and leaves holder.value as it was.
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        // Everything that reads the HTTP response sits in this try. Any Exception here abandons
        // the remaining keys and the wrapped record, but control still falls through to the final
        // record and the holder update.
        try {
                // Only HttpException carries a status code and response; any other throwable skips
                // straight to the final record.
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    // HTTP_CODE is still set when the response is null; only URL and BODY depend
                    // on it.
                    if (httpResponse != null) {
                        // The URL is reached through raw.request.url.value. If any link in that
                        // chain is null, the resulting exception is caught below, and BODY,
                        // HTTP_CODE and the wrapped record are all skipped.
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            // If string() throws, body keeps its null value. If it succeeds, body
                            // is kept even when a later step in the try fails, so holder.value can
                            // hold a body for an event that lacks HTTP_CODE.
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    // Stored as decimal text; for example, code 404 becomes "404".
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    // Recorded before the original error, so an HTTP failure produces two record
                    // calls in this order: the WrappedException, then the raw throwable.
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            // Runs for every error that got past the cast and the builder lookup, HTTP or not,
            // because the catch above absorbs failures of the HTTP steps.
            persistentBuilderSink.record(error);
            // Written last, after both records, so holder.value changes only when recording
            // returns normally.
            holder.value = body;
    }

    /**
     * Handles caseId 21 with the same steps as captureFailure. The holder is filled or cleared on
     * every call, so a consumer reused across failures keeps only the latest body.
     */
    private final void retainFailure(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        // URL is set first, so a failed URL lookup keeps BODY and HTTP_CODE from
                        // being added.
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    // Example: status 401 on an exception with no response object yields only
                    // HTTP_CODE "401" plus both record calls, and holder.value becomes null.
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            persistentBuilderSink.record(error);
            holder.value = body;
    }

    /**
     * Used for caseId 22. It passes holder under "$error" and the error under "it" and "cause" to
     * CartValidator.checkArguments, then keeps this order: HTTP keys, wrapped record, plain
     * record, holder write.
     */
    private final void recordFailure(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            // The body text goes into both the BODY key and the local that later
                            // reaches holder.value, so the two match whenever the read succeeds.
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            // The plain record is not inside the try, so an exception it throws leaves the holder
            // write below undone.
            persistentBuilderSink.record(error);
            holder.value = body;
    }

    /**
     * Serves caseId 23. It returns nothing, so its result flows only through holder.value and the
     * one or two record calls.
     */
    private final void storeFailure(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    // The status code is read before the response, which lets HTTP_CODE be set
                    // even when the response is absent.
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            // The catch clause covers only Exception, so an Error thrown above would skip this
            // record and the holder write.
            persistentBuilderSink.record(error);
            holder.value = body;
    }

    /**
     * Serves caseId 24 and follows the same extraction and recording order as the other helpers.
     */
    private final void logFailure(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                // Subclasses of HttpException also take this branch, because the test is
                // instanceof.
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            // For a non-HTTP error this is the only record call, and body is still null when it
            // runs.
            persistentBuilderSink.record(error);
            holder.value = body;
    }

    /**
     * Serves caseId 25 and gets its sink from CartValidator.checkArguments before any HTTP data is
     * read.
     */
    private final void reportFailure(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    // A null response is a normal outcome here: URL and BODY are skipped without
                    // entering the catch.
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            persistentBuilderSink.record(error);
            // Null is written too, so a reader of holder.value cannot tell a missing body from a
            // non-HTTP error.
            holder.value = body;
    }

    /**
     * Serves caseId 26 and ends, like the other helpers, by replacing holder.value.
     */
    private final void traceFailure(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        // A response with no error body leaves BODY unset and body null, while URL
                        // has already been set.
                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    // WrappedException is built around the original throwable, and it is recorded
                    // after the keys above have been set.
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            persistentBuilderSink.record(error);
            holder.value = body;
    }

    /**
     * Serves caseId 27 with the helper sequence: sink from checkArguments, HTTP keys, two records
     * for HTTP errors, then the holder write.
     */
    private final void noteFailure(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            // The arguments go in value and label pairs: holder with "$error", then the error
            // twice, with "it" and "cause".
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            persistentBuilderSink.record(error);
            // Runs after the plain record, so a caller reading holder.value sees it only after
            // recording has finished.
            holder.value = body;
    }

    /**
     * Serves caseId 28, the last numbered case before the default branch.
     */
    private final void saveFailure(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            // This sink receives every setKey and record call in this method; nothing here calls
            // EventBuilder.getInstance.
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            persistentBuilderSink.record(error);
            // Overwrites whatever an earlier call left in holder.value.
            holder.value = body;
    }

    /**
     * Reached through the default branch, so it handles every caseId outside 0 to 28, negatives
     * included. Its steps match those of the other helpers.
     */
    private final void logErrorDetails(Object value) {
            String body = null;
            GenericHolder holder = this.holder;
            Throwable error = (Throwable) value;
            EventBuilder persistentBuilderSink = CartValidator.checkArguments(holder, "$error", error, "it", error, "cause");
        try {
                if (error instanceof HttpException) {
                    HttpException httpError = (HttpException) error;
                    int statusCode = httpError.code;
                    HttpResponse httpResponse = httpError.response;
                    if (httpResponse != null) {
                        persistentBuilderSink.core.setKey("URL", httpResponse.raw.request.url.value);

                        ResponseBody errorBody = httpResponse.errorBody;
                        if (errorBody != null) {
                            body = errorBody.string();
                            persistentBuilderSink.core.setKey("BODY", body);
                        }
                    }
                    persistentBuilderSink.core.setKey("HTTP_CODE", Integer.toString(statusCode));
                    persistentBuilderSink.record(new WrappedException(error));
                }
            } catch (Exception x) {
                //ignore
            }
            persistentBuilderSink.record(error);
            holder.value = body;
    }

    /**
     * Entry point from the Consumer interface. It reads caseId once and runs exactly one branch,
     * and every branch ends by writing holder.value. A call that returns normally therefore always
     * replaces the previous value.
     */
    @Override
    public final void accept(Object value) {
        int caseId = this.caseId;
        // Declared outside the switch and shared by the inline cases. Only one case runs per call,
        // so it starts as null each time.
        String body = null;
        // Cases 0 to 19 do the work inline with EventBuilder.getInstance. Cases 20 to 28 delegate
        // to named helpers that use CartValidator.checkArguments, and the default branch uses
        // logErrorDetails.
        switch (caseId) {
            // Inline path. Example: an HttpException with code 503 whose response has an error
            // body reading "down" sets URL, BODY "down" and HTTP_CODE "503". It records a
            // WrappedException and then the exception, and leaves holder.value as "down".
            case 0: {
            // Cast before the checks; a non-Throwable value escapes accept as ClassCastException
            // with nothing recorded.
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                // Both checks run before the builder is fetched, so if either throws, nothing is
                // recorded and holder.value keeps its earlier content.
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                // Obtained before the try, so an exception from getInstance also leaves accept
                // without touching the holder.
                EventBuilder b = EventBuilder.getInstance();
                try {
                    // Non-HTTP throwables skip to the final record with body still null.
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            // Needs response.raw, its request and the url to be present; a null
                            // anywhere is caught below and cuts the remaining HTTP steps.
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                // Assigns the shared local, which survives a later exception in
                                // this try and still reaches holder.value.
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        // Set regardless of whether a response was present.
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        // First of two records for an HTTP failure; the wrapper is built around
                        // the same throwable as the second.
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                // Always runs once the builder exists, because the catch above absorbs failures of
                // the HTTP steps.
                b.record(e);
                // Written after recording, so the holder changes only if both earlier stages
                // returned.
                holder.value = body;
            }
        break;
            }
            // Same inline sequence as case 0; the checks label holder as "$error" and the
            // throwable as "it".
            case 1: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling. An HttpException whose response is null still gets HTTP_CODE and
            // the wrapped record, but holder.value ends up null.
            case 2: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            case 3: {
            // ClassCastException from this cast leaves both the event builder and the holder
            // untouched.
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            // With no error body, BODY is not set and body remains null, yet URL
                            // is already on the builder.
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 4: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        // Example: code 429 becomes the key value "429" whether or not the
                        // response existed.
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            case 5: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    // Only this branch adds keys; for other throwables the builder receives just
                    // the record call below.
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 6: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                // An Exception anywhere in this block is absorbed, leaving whatever keys were
                // already set on the builder.
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 7: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            // URL is set before BODY, so a failed URL lookup leaves body null for
                            // this call.
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 8: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                // If string() throws, the exception is caught and BODY is never
                                // set.
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 9: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        // Set after URL and BODY, so it is missing whenever either of those steps
                        // throws.
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 10: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                // For a non-HTTP throwable this is the builder's only call in this case.
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 11: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                // Runs before any builder work; the throwable is checked under the label "it".
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 12: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                // Reset to null here when no body was read, clearing any earlier body.
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 13: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        // Skipped entirely for non-HTTP errors, so those produce a single record
                        // call.
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 14: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                // The builder is fetched only after both checks pass.
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 15: {
            Throwable e = (Throwable) value;
            // Read from the field once for this call; the same object is checked and then written.
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 16: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        // Read before the response, so HTTP_CODE is available even without one.
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 17: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            // Only reached when the response is non-null.
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Inline handling identical to case 0.
            case 18: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            // BODY is added only when string() returns; its text is also what the
                            // holder receives.
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                holder.value = body;
            }
        break;
            }
            // Last inline case; from 20 on, accept delegates to helpers.
            case 19: {
            Throwable e = (Throwable) value;
            GenericHolder holder = this.holder;
            {
                Checks.checkParameterNotNull(holder, "$error");
                Checks.checkValueNotNull(e, "it");
                EventBuilder b = EventBuilder.getInstance();
                try {
                    if (e instanceof HttpException) {
                        HttpException httpError = (HttpException) e;
                        int code = httpError.code;
                        HttpResponse response = httpError.response;
                        if (response != null) {
                            b.core.setKey("URL", response.raw.request.url.value);

                            ResponseBody errorBody = response.errorBody;
                            if (errorBody != null) {
                                body = errorBody.string();
                                b.core.setKey("BODY", body);
                            }
                        }
                        b.core.setKey("HTTP_CODE", Integer.toString(code));
                        b.record(new WrappedException(e));
                    }
                } catch (Exception ex) {
                    //ignore
                }
                b.record(e);
                // Final write of this case; the break that follows keeps later cases from running.
                holder.value = body;
            }
        break;
            }
            // Cases 20 to 28 each call one helper and break; the helper alone decides what is
            // recorded and written to the holder.
            case 20: {
                captureFailure(value);
                break;
            }
            case 21: {
                retainFailure(value);
                break;
            }
            case 22: {
                recordFailure(value);
                break;
            }
            case 23: {
                storeFailure(value);
                break;
            }
            // Case 24 is handled by logFailure, which builds its sink through
            // CartValidator.checkArguments.
            case 24: {
                logFailure(value);
                break;
            }
            case 25: {
                reportFailure(value);
                break;
            }
            case 26: {
                traceFailure(value);
                break;
            }
            case 27: {
                noteFailure(value);
                break;
            }
            case 28: {
                saveFailure(value);
                break;
            }
            // Any caseId not listed above, including negative numbers and values above 28, ends up
            // here.
            default:
                logErrorDetails(value);
        }
    }

    /**
     * Stores caseId as given, with no range check; accept sends values outside 0 to 28 to
     * logErrorDetails.
     */
    public ErrorBodyCapture(GenericHolder holder, int caseId) {
        this.caseId = caseId;
        // The switch has only a default branch, so holder is assigned for every caseId and both
        // final fields are always set.
        switch (caseId) {
            default:
                this.holder = holder;
                break;
        }
    }
}
