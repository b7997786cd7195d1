/*
 * Contract for annotation-driven checks: configure once per field, then call isValid per value and
 * getMessage for failure text.
 */
package validation3;

import androidx.annotation.NonNull;

import java.lang.annotation.Annotation;

import validation.ValidationException;

public interface Validator<A extends Annotation, T>
{
    @NonNull String getMessage();

    boolean isValid( T value );

    void configure( @NonNull String fieldName, @NonNull A annotation ) throws ValidationException;
}
