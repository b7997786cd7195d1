package app.security;

/**
 * A cipher could not be set up or failed on its data.
 */
public class CryptoException extends Exception {

    public CryptoException(String message, Throwable cause) {
        super(message, cause);
    }
}
