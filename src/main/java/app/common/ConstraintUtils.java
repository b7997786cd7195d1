package app.common;

import java.lang.annotation.Annotation;

import annotations.Constraint;
import constraints.Max;
import constraints.Min;
import constraints.SizeConstraint;

/**
 * Message helpers shared by the constraint validators.
 */
public final class ConstraintUtils {

    private ConstraintUtils() {
    }

    /**
     * The annotation's own message when it sets one, otherwise a message built from the field name
     * and the annotation's bounds, such as "age must be at most 10".
     */
    public static String resolveMessage(Annotation annotation, String fieldName) {
        String own = null;
        try {
            Object value = annotation.annotationType().getMethod("message").invoke(annotation);
            own = value instanceof String ? (String) value : null;
        } catch (ReflectiveOperationException ignored) {
            // annotation without a message attribute
        }
        return orDefault(own, fieldName + " " + describe(annotation));
    }

    /** The given message, or fallback when it is null or empty. */
    public static String messageOrDefault(String message, String fallback) {
        return orDefault(message, fallback);
    }

    /** The given value, or fallback when it is null or empty. */
    public static String orDefault(String value, String fallback) {
        return value == null || value.isEmpty() ? fallback : value;
    }

    private static String describe(Annotation annotation) {
        if (annotation instanceof Max) {
            return "must be at most " + ((Max) annotation).value();
        }
        if (annotation instanceof Min) {
            return "must be at least " + ((Min) annotation).value();
        }
        if (annotation instanceof SizeConstraint) {
            SizeConstraint size = (SizeConstraint) annotation;
            return "size must be between " + size.min() + " and " + size.max();
        }
        if (annotation instanceof Constraint) {
            return "can't be empty";
        }
        return "is invalid";
    }
}
