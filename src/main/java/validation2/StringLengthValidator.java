/*
 * Checks a character sequence's length against inclusive bounds from a SizeConstraint; configure
 * must run before isValid gives meaningful results.
 */
package validation2;

import app.common.ConstraintUtils;

import java.lang.annotation.Annotation;

import errors.ValidationException;

import constraints.SizeConstraint;

import annotations.AnnotationChecker;

import validation3.Validator;

public class StringLengthValidator implements Validator {

    public int min;
    public int max;
    public String message;

    public StringLengthValidator() {
        // intentionally empty
    }

    @Override
    public boolean isValid(final Object value) {
        final CharSequence input = (CharSequence) value;
        // Null passes regardless of min, even when min is above zero.
        if (input == null)
            return true;

        // length() counts UTF-16 code units, so a character outside the Basic Multilingual Plane
        // counts as 2.
        final int len = input.length();
        // With min 0 and max 5, the empty string passes and a six-character string fails.
        return len >= min && len <= max;
    }

    @Override
    public void configure(final String property, final Annotation annotation) throws ValidationException {
        final SizeConstraint ann = (SizeConstraint) annotation;
        AnnotationChecker.check(ann);
        min = ann.min();
        max = ann.max();
        message = ConstraintUtils.resolveMessage(ann, property);
    }

    @Override
    public String getMessage() {
        return message;
    }
}
