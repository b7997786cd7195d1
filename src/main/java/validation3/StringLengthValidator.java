/*
 * Checks a String's length against inclusive bounds from a StringLength annotation. configure
 * copies min and max and must run before isValid, which records a failure reason in message.
 */
package validation3;

import androidx.annotation.NonNull;

import constraints.StringLength;

import validation.ValidationException;

public class StringLengthValidator
    implements Validator<StringLength, String>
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
     * Length counts UTF-16 chars via length(); with min 2 and max 5, "abcdef" (6) fails as too
     * long and "ab" passes; a passing value leaves message as it was.
     */
    @Override
    public boolean isValid( final String value )
    {
        // First check for null
        if ( null == value )
        {
            message = "string is null";
            return false;
        }

        // Now check string length
        if ( min > value.length() )
        {
            message = "string length is too short";
            return false;
        }
        else if ( max < value.length() )
        {
            message = "string length is too long";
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
    public void configure( final @NonNull String fieldName, final @NonNull StringLength annotation )
        throws ValidationException
    {
        min = annotation.min();
        max = annotation.max();
    }
}
