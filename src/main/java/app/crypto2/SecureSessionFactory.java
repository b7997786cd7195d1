package app.crypto2;

import java.security.Key;

import app.crypto.CipherConfig;
import app.crypto.CipherSession;
import app.crypto.EncryptedSource;

import app.security.CryptoException;

/**
 * A cipher session factory used to create new sessions.
 */
public class SecureSessionFactory
{
    /**
     * The cipher configuration handed to each new cipher session created by this factory.
     */
    public final CipherConfig f;

    /**
     * The cipher key.
     */
    public final Key k;

    /**
     * Secure session factory constructor. Creates a new cipher session factory.
     *
     * @param f The cipher configuration used for the sessions created by this factory.
     * @param k The cipher key.
     */
    public SecureSessionFactory(CipherConfig f, Key k)
    {
        // Every session this factory creates shares both values unchanged.
        this.f = f;
        this.k = k;
    }

    /**
     * Creates a new encryption source.
     *
     * @return A new source is always returned.
     */
    public EncryptedSource createSource() throws CryptoException
    {
        // Each call builds a fresh holder session that carries only the shared configuration. It
        // is then passed, with the key, into the returned session.
        final CipherSession sess = new CipherSession();
        sess.config = f;
        return new CipherSession(k, sess, null);
    }
}
