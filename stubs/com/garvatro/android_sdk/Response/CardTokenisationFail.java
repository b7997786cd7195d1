// Stands in for the payment gateway SDK's tokenisation failure: the error type and the failed checks.
package com.garvatro.android_sdk.Response;

import java.util.List;

public class CardTokenisationFail {
    public final String errorType;
    public final List<String> errorCodes;

    public CardTokenisationFail(String errorType, List<String> errorCodes) {
        this.errorType = errorType;
        this.errorCodes = errorCodes;
    }
}
