/*
 * Non-empty check for collections. A null value passes, so only an empty collection fails. The
 * failure message is resolved from the Constraint annotation in configure.
 */
package app.validation2;

import annotations.Constraint;

import app.common.ConstraintUtils;

import errors.ValidationException;

import java.lang.annotation.Annotation;
import java.util.Collection;

import validation3.Validator;

public class CollectionValidator implements Validator {

    /**
     * Stays null until configure runs; after that it holds the message getMessage returns.
     */
    public String value;

    @Override
    public boolean isValid(Object o) {
        // A non-Collection argument throws ClassCastException here. An empty list returns false,
        // and a list of one element returns true.
        Collection collection = (Collection) o;
        return collection == null || collection.size() > 0;
    }

    @Override
    public void configure(String name, Annotation annotation) throws ValidationException {
        value = ConstraintUtils.resolveMessage(((Constraint)annotation), name);
    }

    @Override
    public String getMessage() {
        return value;
    }
}
