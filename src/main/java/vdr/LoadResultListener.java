/*
 * Callback that reports whether a load succeeded, as a single boolean.
 */
package vdr;

public interface LoadResultListener {
    void handleLoadResult(boolean isSuccessResult);
}
