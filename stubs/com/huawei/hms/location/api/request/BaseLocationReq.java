// Stands in for Huawei Location Kit's base request: the calling package and the transaction id.
package com.huawei.hms.location.api.request;

public class BaseLocationReq {
    private final String packageName;
    private final String locTransactionId;

    public BaseLocationReq(String packageName, String locTransactionId) {
        this.packageName = packageName;
        this.locTransactionId = locTransactionId;
    }

    public String getPackageName() {
        return packageName;
    }

    public String getLocTransactionId() {
        return locTransactionId;
    }
}
