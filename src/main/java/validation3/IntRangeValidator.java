/*
 * Checks that an Integer lies within an inclusive range read from an IntRange annotation.
 * configure copies the bounds and must run before isValid; isValid then sets message only when a
 * check fails.
 */
package validation3;

import androidx.annotation.NonNull;

import constraints.IntRange;

import validation.ValidationException;

public class IntRangeValidator
    implements Validator<IntRange, Integer>
{
    public String message;

    public int min;
    public int max;

    @Override
    @NonNull
    public String getMessage()
    {
        return message;
    }

    /**
     * Bounds are inclusive: with min 1 and max 10, value 10 passes and 0 fails as too small; on
     * success message keeps its previous text.
     */
    @Override
    public boolean isValid( final Integer value )
    {
        // First check for null
        if ( null == value )
        {
            message = "value is null";
            return false;
        }

        // Now check value range
        if ( min > value )
        {
            message = "value is too small";
            return false;
        }
        else if ( max < value )
        {
            message = "value is too large";
            return false;
        }
        else
        {
            // Valid
            return true;
        }
    }

    @SuppressWarnings( "SameReturnValue" )
    @Override
    public void configure( final @NonNull String fieldName, final @NonNull IntRange annotation )
        throws ValidationException
    {
        min = annotation.min();
        max = annotation.max();
    }
}
