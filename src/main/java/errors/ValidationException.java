package errors;

/**
 * The validators' configure failure. It extends validation.ValidationException so that the
 * validators declaring it still fit Validator.configure's throws clause.
 */
public class ValidationException extends validation.ValidationException {

    public ValidationException(String message) {
        super(message);
    }
}
