/*
 * Non-empty check for maps. Null passes and only an empty map fails, with the message resolved
 * from the Constraint annotation in configure.
 */
package app.validation2;

import annotations.Constraint;

import app.common.ConstraintUtils;

import errors.ValidationException;

import java.lang.annotation.Annotation;
import java.util.Map;

import validation3.Validator;

public class MapValidator implements Validator {

    /**
     * Stays null until configure runs; after that it holds the message getMessage returns.
     */
    public String value;

    @Override
    public boolean isValid(Object o) {
        // A non-Map argument throws ClassCastException here. An empty map returns false, and a map
        // with one entry returns true.
        Map map = (Map) o;
        return map == null || map.size() > 0;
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
