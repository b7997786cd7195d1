// Stands in for the payment gateway SDK's card tokenisation request: the card details to tokenise.
package com.garvatro.android_sdk.Request;

public class CardTokenisationRequest {
    public final String number;
    public final String name;
    public final String expiryMonth;
    public final String expiryYear;
    public final String cvv;

    public CardTokenisationRequest(String number, String name, String expiryMonth, String expiryYear, String cvv) {
        this.number = number;
        this.name = name;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
        this.cvv = cvv;
    }
}
