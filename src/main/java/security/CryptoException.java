package security;

/**
 * A cipher could not be created from its configuration. It extends app.security.CryptoException
 * so that code declaring that one also passes this on.
 */
public class CryptoException extends app.security.CryptoException {

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
