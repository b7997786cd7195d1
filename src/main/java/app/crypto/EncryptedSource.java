package app.crypto;

import app.security.CryptoException;

/**
 * A session that encrypts data with the key and cipher configuration it was created with.
 */
public interface EncryptedSource {

    /** The encrypted form of data. */
    byte[] encrypt(byte[] data) throws CryptoException;
}
