/*
 * Non-empty check for character sequences. Null passes and only a zero-length sequence fails, with
 * the message resolved from the Constraint annotation in configure.
 */
package app.validation2;

import annotations.Constraint;

import app.common.ConstraintUtils;

import errors.ValidationException;

import java.lang.annotation.Annotation;

import validation3.Validator;

public class StringValidator implements Validator {

    /**
     * Stays null until configure runs; after that it holds the message getMessage returns.
     */
    public String value;

    @Override
    public boolean isValid(Object o) {
        CharSequence charSequence = (CharSequence) o;
        // Only length is checked, so "" fails but a single space passes with length 1.
        return charSequence == null || charSequence.length() > 0;
    }

    @Override
    public void configure(String name, Annotation annotation) throws ValidationException {
        value = ConstraintUtils.resolveMessage((Constraint)annotation, name);
    }

    @Override
    public String getMessage() {
        return value;
    }
}
