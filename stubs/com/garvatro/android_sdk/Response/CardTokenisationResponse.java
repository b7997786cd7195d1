// Stands in for the payment gateway SDK's tokenisation result.
package com.garvatro.android_sdk.Response;

public class CardTokenisationResponse {
    public final String token;
    public final String scheme;
    public final String bin;
    public final String last4;

    public CardTokenisationResponse(String token, String scheme, String bin, String last4) {
        this.token = token;
        this.scheme = scheme;
        this.bin = bin;
        this.last4 = last4;
    }
}
