// Stands in for Huawei Location Kit's (location-lite) TSS credential: an access key and secret until cleared.
package com.huawei.location.lite.common.http.sign.tss;

public class CertifiedCredential {
    private String accessKey;
    private String secretKey;

    public CertifiedCredential(String accessKey, String secretKey) {
        this.accessKey = accessKey;
        this.secretKey = secretKey;
    }

    public String getAccessKey() {
        return accessKey;
    }

    public String getSecretKey() {
        return secretKey;
    }

    public boolean isValid() {
        return accessKey != null && secretKey != null;
    }

    public void clearValues() {
        accessKey = null;
        secretKey = null;
    }
}
