// Stand-in for ExoPlayer 2's ExoPlaybackException: a playback failure with its type and error code.
package com.google.android.exoplayer2;

public final class ExoPlaybackException extends Exception {
    public static final int TYPE_UNEXPECTED = 2;

    public final int type;
    public final int errorCode;

    private ExoPlaybackException(String message, Throwable cause, int type, int errorCode) {
        super(message, cause);
        this.type = type;
        this.errorCode = errorCode;
    }

    /** A failure caused by an unexpected runtime exception. */
    public static ExoPlaybackException createForUnexpected(RuntimeException cause, int errorCode) {
        return new ExoPlaybackException("Unexpected runtime error", cause, TYPE_UNEXPECTED, errorCode);
    }
}
