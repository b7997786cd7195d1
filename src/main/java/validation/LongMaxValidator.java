/*
 * Checks that a Long does not exceed the limit taken from a Max annotation. configure must run
 * before isValid, null passes, and a value that is not a Long makes the cast throw.
 */
package validation;

import app.common.ConstraintUtils;

import java.lang.annotation.Annotation;

import errors.ValidationException;

import constraints.Max;

import validation3.Validator;

public class LongMaxValidator implements Validator {
    public long maxValue;
    public String message;

    @Override
    public boolean isValid(Object value) {
        Long longValue = (Long)value;
        //null values are valid
        if (longValue == null) {
            return true;
        }
        // maxValue is boxed for compareTo, so with a limit of 100 the value 100 passes and 101
        // fails.
        return longValue.compareTo(maxValue) <= 0;
    }

    @Override
    public void configure(String fieldName, Annotation annotation) throws ValidationException {
        Max maxAnnotation = (Max)annotation;
        this.message = ConstraintUtils.resolveMessage(maxAnnotation, fieldName);
        this.maxValue = maxAnnotation.value();
    }

    @Override
    public String getMessage() {
        return message;
    }
}
