package app.crypto;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

import app.security.CryptoException;
import cipher.CipherSetup;

/**
 * Encrypts with a key of its own and the engine of the configuration its holder session carries.
 * A blank session is only such a holder.
 */
public final class CipherSession implements EncryptedSource {
    public CipherConfig config;
    public final Key key;
    public final CipherSession holder;
    public final AlgorithmParameterSpec parameters;

    public CipherSession() {
        this(null, null, null);
    }

    /** parameters may be null, and then the configuration's parameters are used. */
    public CipherSession(Key key, CipherSession holder, AlgorithmParameterSpec parameters) {
        this.key = key;
        this.holder = holder;
        this.parameters = parameters;
    }

    @Override
    public byte[] encrypt(byte[] data) throws CryptoException {
        CipherConfig config = holder.config;
        CipherSetup setup = new CipherSetup();
        setup.engine = config.engine;
        AlgorithmParameterSpec spec = parameters != null ? parameters : config.parameters;
        return new CipherSetup(key, setup, spec, Cipher.ENCRYPT_MODE).doFinal(data);
    }
}
