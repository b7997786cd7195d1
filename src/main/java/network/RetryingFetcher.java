/*
 * Performs one network fetch and turns it into a FetchOutcome with retry advice. execute calls
 * BaseFetcher.fetch and collects diagnostics in one IdentifierRecorder, which resolveResult
 * receives as metadata. resolveResult picks a RetryPolicy from the request's install source and
 * the response. It then converts that policy into a successful FetchResult, or into a failure with
 * a retry flag and a delay.
 */
package network;

import android.content.Context;
import android.net.Uri;
import android.util.Log;

import java.io.IOException;

import app.common.TextCodec;
import app.common.ValueUtils;
import app.packageinfo.DurationUtils;
import install.InstallInfo;
import install.InstallRequest;
import install.InstallSource;
import json.IdentifierEditor;
import json.IdentifierRecorder;
import json.IdentifierResponse;
import json.IdentifierValue;
import json.ResponseType;
import timing.BaseFetcher;

/**
 * 支持重试机制的Network Fetch
 * */
public final class RetryingFetcher extends BaseFetcher {
    public RetryingFetcher(Context context, Uri uriPath, IdentifierValue headers) {
        super(context, uriPath, headers);
    }

    /**
     * input must be an InstallRequest whose info is an InstallInfo, and response must be an
     * IdentifierResponse wherever it is inspected, or ClassCastException follows.
     */
    public final FetchOutcome resolveResult(int maxAttempts, FetchRequest input, long timestamp,
                                            long elapsedTime, IdentifierEditor metadata, boolean status, IdentifierValue response) {
        RetryPolicy policy;
        InstallRequest installRequest = (InstallRequest) input;
        IdentifierEditor responseData;
        InstallSource source = ((InstallInfo) installRequest.info).source;

        if (source == InstallSource.Click) {
            // For Click, success resolves; a failure before attempt 3 gets noRetry and a table
            // delay, while from attempt 3 on it stops with retry disallowed and delay 0.
            boolean maxAttemptsReached = maxAttempts >= 3;
            if (!status) {
                policy = maxAttemptsReached ? new RetryPolicy(false, false, 0L, 0) : RetryPolicy.noRetry();
            } else {
                policy = new RetryPolicy(true, false, 0L, 0);
            }
        } else if (source == InstallSource.Smartlink) {
            // Smartlink resolves only for a successful fetch with a JSON object response; anything
            // else stops without retry.
            if (!status || ((IdentifierResponse) response).getType() != ResponseType.JsonObject) {
                policy = new RetryPolicy(false, false, 0L, 0);
            } else {
                policy = new RetryPolicy(true, false, 0L, 0);
            }
        } else {
            // Other sources ignore status and judge the body: a non-object, an empty object, or a
            // success flag that is absent or false gets noRetry.
            if (((IdentifierResponse) response).getType() != ResponseType.JsonObject || ((IdentifierResponse) response).getEditor().length() == 0) {
                policy = RetryPolicy.noRetry();
            } else {
                IdentifierEditor responseEditor = ((IdentifierResponse) response).getEditor();
                boolean success = responseEditor.optBoolean("success", Boolean.FALSE);
                if (!success) {
                    policy = RetryPolicy.noRetry();
                } else if (((InstallInfo) installRequest.info).source != InstallSource.GetAttribution) {
                    policy = new RetryPolicy(true, false, 0L, 0);
                } else {
                    // Only GetAttribution may ask for a delayed retry through data.retry,
                    // converted by DurationUtils.toMillis; a positive result becomes the wait,
                    // while zero, a negative value, or missing data or key counts as resolved.
                    responseData = responseEditor.optIdentifierEditor("data", false);
                    if (responseData != null && responseData.has("retry")) {
                        double payload = responseData.getDouble("retry", 0.0);
                        long duration = DurationUtils.toMillis(payload);
                        if (duration > 0L) {
                            policy = new RetryPolicy(false, true, Math.max(0L, duration), 0);
                        } else {
                            policy = new RetryPolicy(true, false, 0L, 0);
                        }
                    } else {
                        policy = new RetryPolicy(true, false, 0L, 0);
                    }
                }
            }
        }

        if (policy.resolved) {
            return new FetchResult(true, false, 0L, timestamp,
                    elapsedTime, metadata, response);
        } else {
            long waitTime = policy.delayMillis;
            // A negative delay means no explicit wait was given, so one is chosen by attempt
            // number.
            if (waitTime < 0L) {
                boolean isRetryAllowed = policy.retryAllowed;

                long delayMillis;
                synchronized (this) {
                    // Configured retryDelays take precedence, indexed from maxAttempts - 1 through
                    // TextCodec.clamp with bounds 0 and the last index.
                    if (this.retryDelays != null && this.retryDelays.length != 0) {
                        int delayIndex = TextCodec.clamp(maxAttempts - 1, 0, this.retryDelays.length - 1);
                        delayMillis = this.retryDelays[delayIndex];
                    } else {
                        // The built-in table goes by attempt, with values below 1 treated as 1: 7
                        // s, 30 s, 5 min, then 30 min from attempt 4 on, so maxAttempts 2 gives
                        // 30000 ms.
                        int max = Math.max(1, maxAttempts);

                        delayMillis = switch (max) {
                            case 1 -> 7000L;
                            case 2 -> 30000L;
                            case 3 -> 300000L;
                            default -> 1800000L;
                        };
                    }
                }

                return FetchResult.failure(timestamp, elapsedTime, isRetryAllowed, delayMillis, metadata);
            } else {
                return FetchResult.failure(timestamp, elapsedTime, policy.retryAllowed, waitTime, metadata);
            }
        }
    }

    public synchronized FetchOutcome execute(int maxAttempts, int idleTimeoutMillis, FetchRequest preflight) {
        long startTimestamp = System.currentTimeMillis();
        IdentifierEditor data = IdentifierRecorder.create();
        IdentifierValue result = new IdentifierResponse("");

        IdentifierValue payload;
        try {
            payload = BaseFetcher.fetch(data, this.context, this.uri,
                    preflight, this.headers, idleTimeoutMillis);
            result = payload;
        } catch (IOException e) {
            String errorMessage = ValueUtils.optString(e.getMessage(), "");
            ((IdentifierRecorder) data).put("error", errorMessage);
            String stackTrace = ValueUtils.optString(Log.getStackTraceString(e), "");
            ((IdentifierRecorder) data).put("stacktrace", stackTrace);
            // status false marks the failure. resolveResult is evaluated before the finally block,
            // so duration, url and the empty response are added to the same recorder only after it
            // has returned.
            return this.resolveResult(maxAttempts, preflight, startTimestamp,
                    System.currentTimeMillis() - startTimestamp, data, false, result);
        } finally {
            // On success this runs before the resolveResult call below, so the metadata already
            // holds these entries; exceptions other than IOException pass through here and
            // propagate.
            double durationSeconds = DurationUtils.toSeconds(System.currentTimeMillis() - startTimestamp);
            ((IdentifierRecorder) data).put("duration", durationSeconds);
            ((IdentifierRecorder) data).put("url", this.uri.toString());
            ((IdentifierRecorder) data).put("response", result);
        }
        return this.resolveResult(maxAttempts, preflight, startTimestamp,
                System.currentTimeMillis() - startTimestamp, data, true, payload);
    }
}
