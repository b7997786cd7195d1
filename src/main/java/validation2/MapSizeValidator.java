/*
 * Checks that a map's entry count lies within inclusive bounds taken from a SizeConstraint, with
 * the failure message resolved for the property when configure runs.
 */
package validation2;

import app.common.ConstraintUtils;

import java.lang.annotation.Annotation;
import java.util.Map;

import errors.ValidationException;

import constraints.SizeConstraint;

import annotations.AnnotationChecker;

import validation3.Validator;

public class MapSizeValidator implements Validator {

    public int min;
    public int max;
    public String message;

    public MapSizeValidator() {
        // intentionally empty
    }

    @Override
    public boolean isValid(final Object value) {
        final Map<?, ?> typed = (Map<?, ?>) value;
        // Null maps pass; a value that is not a Map fails the cast with ClassCastException.
        if (typed == null)
            return true;

        final int len = typed.size();
        // With min 2 and max 2, only a map holding exactly two entries passes.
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
