/*
 * Turns a failure from a reactive stream into error reports and keeps any HTTP error body in a
 * shared holder for later use. accept() reads the Throwable, gets the single EventBuilder, and
 * when the failure is an HttpException fills its attributes with URL, BODY and HTTP_CODE before
 * sending a wrapped report. It then reports the raw throwable in every case. Last, it stores the
 * body text in the GenericHolder. When a TopupErrorHandler is given the same holder, this consumer
 * must run first, or that handler reads a stale or empty value.
 */
package app.creditcard.observers;

import http.ResponseBody;

import api.HttpResponse;

import api.HttpException;

import app.listeners.WrappedException;

import reporting.EventBuilder;

import reflection2.GenericHolder;

import reactive.Consumer;

// Reports the failure, adding URL, body and status code for HTTP errors, and keeps the error body.
public final class ErrorDetailLogger implements Consumer {



    /**
     * Picks the branch of accept: 0 to 12 have their own case and any other value goes to default.
     * Kinds 3 and 4 keep the holder's earlier value when no body was read, while every other kind
     * overwrites it, null included.
     */
    public final int kind;

    /**
     * Holder written at the end of every accept call; its value is either a String read from an
     * error body or null.
     */
    public final GenericHolder error;


    /**
     * The item must be a Throwable. Any other type fails the cast with a ClassCastException before
     * anything is reported or stored.
     */
    @Override
    public final void accept(Object item) {
        // Every branch runs the same report-and-store steps; they differ only in how the holder is
        // written at the end.
        switch (kind) {
            case 0: {
                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                // Becomes non-null only when the HttpException has a response, that response has
                // an error body, and reading the body succeeds; otherwise this null is what gets
                // stored below.
                String errorDetails = null;

                // Attributes are put on the builder returned by getInstance rather than passed to
                // report, so the wrapped report relies on them having been set just before it.
                EventBuilder builder = EventBuilder.getInstance();
                // Only HTTP failures get URL, body and status attributes; any other throwable
                // skips straight to the plain report.
                if (it instanceof HttpException) {
                    // The try covers all enrichment steps, so an Exception anywhere (a null link
                    // in the URL chain, a failed body read) silently drops the rest. HTTP_CODE and
                    // the wrapped report are then skipped, but the plain report and the holder
                    // write still happen.
                    try {
                        HttpException tF = (HttpException) it;
                        // The status code is read before the response is checked, so HTTP_CODE is
                        // added even when the response is null. For example, code 503 becomes the
                        // attribute "503".
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            // Walks raw, then request, then url, then text; a null at any step
                            // throws a NullPointerException that the catch below swallows.
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                // If string() throws, errorDetails stays null, BODY is not set,
                                // and the holder gets null (or keeps its old value for kinds 3 and
                                // 4).
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        // The wrapped report is the one carrying the attributes, so an
                        // HttpException is reported twice: once wrapped here and once raw below.
                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                // Runs for every throwable, including after an enrichment failure, so each failure
                // reaches the reporter at least once.
                builder.report(it);

                // Unconditional write: a later failure without a readable body replaces a body
                // stored by an earlier call with null.
                error.value = errorDetails;
            }
            break;
            // Same steps as kind 0, ending with an unconditional write.
            case 1: {
                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            // Same steps as kind 0; the holder is cleared to null when no body was read.
            case 2: {
                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            // Same reporting steps as the branches above, but the final write is guarded.
            case 3: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);


                // Guarded write. For example, a first 400 failure stores body "invalid", then a
                // timeout with no body leaves the holder at "invalid" instead of null.
                if (errorDetails != null) error.value = errorDetails;

            }
            break;
            // Same as kind 3, including the guarded write that keeps the previous body.
            case 4: {
                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);


                if (errorDetails != null) error.value = errorDetails;

            }
            break;
            // From kind 5 through 12, the branches go back to the unconditional write used by kind
            // 0.
            case 5: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            case 6: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            case 7: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            case 8: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            case 9: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            case 10: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            case 11: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            case 12: {
                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                error.value = errorDetails;
            }
            break;
            // Any kind outside 0 to 12, negative values included, takes this path with the
            // unconditional write.
            default: {

                GenericHolder error = this.error;
                Throwable it = (Throwable) item;

                String errorDetails = null;

                EventBuilder builder = EventBuilder.getInstance();
                if (it instanceof HttpException) {
                    try {
                        HttpException tF = (HttpException) it;
                        int resp = tF.code;
                        HttpResponse tfResp = tF.response;
                        if (tfResp != null) {
                            String url = tfResp.raw.request.url.text;
                            builder.attributes.put("URL", url);
                            ResponseBody errorBody = tfResp.errorBody;
                            if (errorBody != null) {
                                errorDetails = errorBody.string();
                                builder.attributes.put("BODY", errorDetails);
                            }

                        }
                        builder.attributes.put("HTTP_CODE", Integer.toString(resp));

                        builder.report(new WrappedException(it));
                    } catch (Exception e) {

                    }
                }

                builder.report(it);

                // The holder is written only after both reports, so a consumer reading it
                // afterwards sees the body from this failure or null.
                error.value = errorDetails;
            }

        }


    }

    /**
     * The switch has only a default label, so error is assigned for every kind; kind itself is not
     * checked against any range.
     */
    public ErrorDetailLogger(GenericHolder error, int kind) {
        super();
        this.kind = kind;
        switch (kind) {
            default:
                this.error = error;

        }

    }
}
