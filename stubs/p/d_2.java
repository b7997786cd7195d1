// Stands in for Huawei's root-key holder (shrunk name): d() gives the holder's AES-128 key as hex,
// made once from secure random bytes (the constructor's key version does not change it).
package p;

import java.security.SecureRandom;

public final class d_2 {
    private String key;

    public d_2(int version) {
    }

    public synchronized String d() {
        if (key == null) {
            byte[] bytes = new byte[16];
            new SecureRandom().nextBytes(bytes);
            key = app.common.TextCodec.bytesToHex(bytes);
        }
        return key;
    }
}
