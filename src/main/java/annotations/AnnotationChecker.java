package annotations;

import java.lang.annotation.Annotation;

import constraints.SizeConstraint;
import errors.ValidationException;

/**
 * Checks a constraint annotation before a validator reads its bounds.
 */
public final class AnnotationChecker {

    private AnnotationChecker() {
    }

    /**
     * Rejects a missing annotation, and size bounds that no value could meet (a negative min or a
     * max below min).
     */
    public static void check(Annotation annotation) throws ValidationException {
        if (annotation == null) {
            throw new ValidationException("constraint annotation is missing");
        }
        if (annotation instanceof SizeConstraint) {
            SizeConstraint size = (SizeConstraint) annotation;
            if (size.min() < 0 || size.max() < size.min()) {
                throw new ValidationException("invalid size bounds: min " + size.min() + ", max " + size.max());
            }
        }
    }
}
