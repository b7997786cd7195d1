// Stands in for Huawei Location Kit's (location-lite) report builder: the fields of one usage report,
// with the call time and the cost since it.
package com.huawei.location.lite.common.report;

import java.util.LinkedHashMap;
import java.util.Map;

public class ReportBuilder {
    public final Map<String, String> fields = new LinkedHashMap<>();
    private long callTime = System.currentTimeMillis();

    public ReportBuilder setTransactionID(String id) {
        fields.put("transactionId", id);
        return this;
    }

    public ReportBuilder setPackage(String packageName) {
        fields.put("package", packageName);
        return this;
    }

    public ReportBuilder setCpAppVersion(String version) {
        fields.put("cpAppVersion", version);
        return this;
    }

    public ReportBuilder setResult(String result) {
        fields.put("result", result);
        return this;
    }

    public ReportBuilder setErrorCode(String code) {
        fields.put("errorCode", code);
        return this;
    }

    public ReportBuilder setCallTime() {
        callTime = System.currentTimeMillis();
        fields.put("callTime", String.valueOf(callTime));
        return this;
    }

    public ReportBuilder setCostTime() {
        fields.put("costTime", String.valueOf(System.currentTimeMillis() - callTime));
        return this;
    }
}
