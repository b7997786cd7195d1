/*
 * Checks that an Integer does not exceed the limit taken from a Max annotation. configure must run
 * before isValid, null always passes, and a value that is not an Integer makes the cast throw.
 */
package validation;

import app.common.ConstraintUtils;

import java.lang.annotation.Annotation;

import errors.ValidationException;

import constraints.Max;

import validation3.Validator;

public class IntMaxValidator implements Validator {
    public long maxValue;
    public String message;

    @Override
    public boolean isValid(Object value) {
        Integer intValue = (Integer)value;
        //null values are valid
        if (intValue == null|| maxValue>=Integer.MAX_VALUE) {
            return true;
        }
        // The limit becomes an int through its decimal text; with maxValue 10, the value 10 passes
        // and 11 fails.
        return intValue.compareTo(Integer.parseInt(""+maxValue)) <= 0;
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
