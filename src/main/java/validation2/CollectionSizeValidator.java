/*
 * Checks that a collection's element count lies within inclusive bounds read from a
 * SizeConstraint. configure must run first; until then min and max are 0 and only an empty
 * collection passes.
 */
package validation2;

import app.common.ConstraintUtils;

import java.lang.annotation.Annotation;
import java.util.Collection;

import errors.ValidationException;

import constraints.SizeConstraint;

import annotations.AnnotationChecker;

import validation3.Validator;

public class CollectionSizeValidator implements Validator {

    public int min;
    public int max;
    public String message;

    public CollectionSizeValidator() {
        // intentionally empty
    }

    @Override
    public boolean isValid(final Object value) {
        final Collection<?> typed = (Collection<?>) value;
        // A null value passes whatever the bounds are.
        if (typed == null)
            return true;

        final int len = typed.size();
        // Both ends are inclusive: with min 1 and max 3, sizes 1 to 3 pass while 0 and 4 fail.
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
