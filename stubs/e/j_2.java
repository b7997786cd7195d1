// Stands in for Huawei's AES-CBC text cipher (shrunk name): e = encrypt, c = decrypt, handing on to
// the app's CommonUtils.encryptText/decryptText.
package e;

import app.common.CommonUtils;

public final class j_2 {
    private j_2() {
    }

    public static String e(String content, byte[] key) {
        return CommonUtils.encryptText(content, key);
    }

    public static String c(String content, byte[] key) {
        return CommonUtils.decryptText(content, key);
    }
}
