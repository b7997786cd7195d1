// Stands in for Huawei Location Kit's initialised cipher (renamed): runs it over data.
package cipher;

import app.security.CryptoException;

public interface CipherHandle {
    byte[] doFinal(byte[] data) throws CryptoException;
}
