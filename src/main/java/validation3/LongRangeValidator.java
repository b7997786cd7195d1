/*
 * Checks that a Long lies within an inclusive range taken from a LongRange annotation. configure
 * stores the boxed bounds, which isValid unboxes when comparing, so it must run first.
 */
package validation3;

import androidx.annotation.NonNull;

import constraints.LongRange;

import validation.ValidationException;

public class LongRangeValidator
    implements Validator<LongRange, Long>
{
    public String message;

    public Long min;
    public Long max;

    @Override
    @NonNull
    public String getMessage()
    {
        return message;
    }

    /**
     * Null fails before any bound is read; with min 5 and max 9, value 4 fails as too small and 9
     * passes. Success leaves message unchanged.
     */
    @Override
    public boolean isValid( final Long value )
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
    public void configure( final @NonNull String fieldName, final @NonNull LongRange annotation )
        throws ValidationException
    {
        min = annotation.min();
        max = annotation.max();
    }
}
