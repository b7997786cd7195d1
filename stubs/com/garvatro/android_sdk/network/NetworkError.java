// Stands in for the payment gateway SDK's network failure.
package com.garvatro.android_sdk.network;

public class NetworkError extends Exception {
    public NetworkError(String message) {
        super(message);
    }
}
