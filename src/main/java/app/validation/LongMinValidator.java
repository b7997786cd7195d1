/*
 * Checks that a Long is at least the minimum taken from a Min annotation; configure sets minValue
 * and the message before any check, and null always passes.
 */
package app.validation;

import app.common.ConstraintUtils;

import java.lang.annotation.Annotation;

import errors.ValidationException;

import constraints.Min;

import validation3.Validator;

public class LongMinValidator implements Validator {

    public long minValue;

    public String fieldName;

    public LongMinValidator() {
    }

    /**
     * isValid.
     *
     * @param object the value being validated
     * @return boolean
     */
    @Override
    public boolean isValid(Object object) {
        // An argument that is not a Long throws ClassCastException here.
        Long value = (Long) object;
        if (value == null) {
            return true;
        }

        // The comparison uses full long range, so with a minimum of 10, 9 fails and 10 passes.
        if (value.compareTo(minValue) < 0) {
            return false;
        }
        return true;

    }

    /**
     * configure ann AnnotationTags.
     */
    @Override
    public void configure(String fieldName, Annotation annotation)
        throws ValidationException {
        Min maxNumberAnnotation = (Min) annotation;
        this.fieldName = ConstraintUtils.resolveMessage(maxNumberAnnotation, fieldName);
        this.minValue = maxNumberAnnotation.value();
    }

    /**
     * getMessage.
     *
     * @return the message
     */
    @Override
    public String getMessage() {
        return fieldName;
    }
}
