// Stands in for Huawei Location Kit's (location-lite) TSS signer (obfuscated): b is getInstance, d the
// credential lock, a the credential; e signs a request with HMAC-SHA256 under the credential's secret.
package com.huawei.location.lite.common.http.sign.tss;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;
import signing.AuthRequest;

public final class b_2 {
    public static final Object d = new Object();
    private static final b_2 INSTANCE = new b_2();

    public CertifiedCredential a;

    public static b_2 b() {
        return INSTANCE;
    }

    /** The authorization header value for the request, or "" without a valid credential. */
    public String e(AuthRequest request) {
        CertifiedCredential credential;
        synchronized (d) {
            credential = a;
        }
        if (credential == null || !credential.isValid()) {
            return "";
        }
        try {
            Mac mac = Mac.getInstance("HmacSHA256");
            mac.init(new SecretKeySpec(credential.getSecretKey().getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
            byte[] signature = mac.doFinal(request.canonical().getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte value : signature) {
                hex.append(String.format("%02x", value));
            }
            return "HMAC-SHA256 ak=" + credential.getAccessKey() + ",sign=" + hex;
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }
}
