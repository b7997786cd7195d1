/*
 * Checks that an Integer is at least the minimum taken from a Min annotation. configure must run
 * first to set minValue and the message that getMessage returns, and null always passes.
 */
package app.validation;

import app.common.ConstraintUtils;

import java.lang.annotation.Annotation;

import errors.ValidationException;

import constraints.Min;

import validation3.Validator;

public class IntegerMinValidator implements Validator {

    public long minValue;

    public String fieldName;

    public IntegerMinValidator() {
    }

    /**
     * isValid.
     *
     * @param object the value being validated
     * @return boolean
     */
    @Override
    public boolean isValid(Object object) {
        // An argument that is not an Integer throws ClassCastException here.
        Integer value = (Integer) object;
        if (value == null) {
            return true;
        }

        // a minimum at or above Integer.MAX_VALUE never passes
        if (minValue < Integer.MAX_VALUE) {
            // minValue is turned into an int by parsing its decimal text, so a minimum of 5
            // rejects 4 and accepts 5; a minimum below Integer.MIN_VALUE makes parseInt throw
            // NumberFormatException.
            if (value.compareTo(Integer.parseInt("" + minValue)) < 0) {
                return false;
            }
            return true;
        } else {
            return false;
        }
    }

    /**
     * configure ann AnnotationTags.
     */
    @Override
    public void configure(String fieldName, Annotation annotation)
        throws ValidationException {
        Min minNumberAnnotation = (Min) annotation;
        this.fieldName = ConstraintUtils.resolveMessage(minNumberAnnotation, fieldName);
        this.minValue = minNumberAnnotation.value();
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
