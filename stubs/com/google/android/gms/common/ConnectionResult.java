// Stands in for Google Play services' ConnectionResult: the status codes and the success result.
package com.google.android.gms.common;

public class ConnectionResult {
    public static final int SUCCESS = 0;
    public static final int SERVICE_MISSING = 1;
    /** The success result (obfuscated name). */
    public static final ConnectionResult e = new ConnectionResult(SUCCESS);

    public final int statusCode;

    public ConnectionResult(int statusCode) {
        this.statusCode = statusCode;
    }

    public boolean isSuccess() {
        return statusCode == SUCCESS;
    }

    /** isSuccess (obfuscated name). */
    public boolean e() {
        return isSuccess();
    }
}
