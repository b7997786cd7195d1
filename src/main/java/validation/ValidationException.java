package validation;

/**
 * Thrown when a validator cannot be configured from its annotation.
 */
public class ValidationException extends Exception {

    public ValidationException(String message) {
        super(message);
    }
}
