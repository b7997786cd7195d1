// Stands in for Huawei Location Kit's cipher builder (renamed): a blank one carries the engine;
// the four-argument one is a javax.crypto.Cipher of that engine set up with key, parameters and mode.
package cipher;

import app.security.CryptoException;

import java.security.GeneralSecurityException;
import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

public class CipherSetup implements CipherHandle {
    public CipherEngine engine;
    private final Cipher cipher;

    public CipherSetup() {
        cipher = null;
    }

    public CipherSetup(Key key, CipherSetup setup, AlgorithmParameterSpec parameters, int mode) throws CryptoException {
        engine = setup.engine;
        try {
            cipher = Cipher.getInstance(engine.transformation);
            cipher.init(mode, key, parameters);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Cannot set up " + engine.transformation, e);
        }
    }

    @Override
    public byte[] doFinal(byte[] data) throws CryptoException {
        try {
            return cipher.doFinal(data);
        } catch (GeneralSecurityException e) {
            throw new CryptoException("Cipher failed", e);
        }
    }
}
