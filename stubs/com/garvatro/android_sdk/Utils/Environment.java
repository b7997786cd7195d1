// Stands in for the payment gateway SDK's environment switch.
package com.garvatro.android_sdk.Utils;

public enum Environment {
    SANDBOX, LIVE
}
