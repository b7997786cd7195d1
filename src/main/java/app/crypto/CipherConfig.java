package app.crypto;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import java.security.Key;
import java.security.spec.AlgorithmParameterSpec;

import javax.crypto.Cipher;

import cipher.CipherEngine;
import cipher.CipherHandle;
import cipher.CipherSetup;

import app.security.CryptoException;

/**
 * Holds the engine, key and optional parameters, and builds a new cipher handle from them on each
 * createCipher call.
 */
public class CipherConfig {
    public final Key key;
    public final CipherEngine engine;
    public final AlgorithmParameterSpec parameters;

    /**
     * @param engine    Encryption engine.
     * @param key       Security key.
     * @param parameters Extra configuration parameters
     */
    public CipherConfig(@NonNull final CipherEngine engine,
                        @NonNull final Key key,
                        @Nullable AlgorithmParameterSpec parameters) {
        this.engine = engine;
        this.key = key;
        // parameters may be null and is passed on to the handle as given.
        this.parameters = parameters;
    }

    /**
     * Create new preconfigured {@link CipherHandle} instance.
     * @return  New {@link CipherHandle} instance.
     * @throws CryptoException  when failed to create {@link Cipher} instance.
     */
    @NonNull
    public CipherHandle createCipher() throws CryptoException {
        CipherSetup setup = new CipherSetup();
        setup.engine = engine;
        // The mode is always Cipher.ENCRYPT_MODE, whatever key or parameters this config holds.
        return new CipherSetup(key, setup, parameters, Cipher.ENCRYPT_MODE);
    }
}
