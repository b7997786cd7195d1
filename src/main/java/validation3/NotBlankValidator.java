package validation3;

import androidx.annotation.NonNull;

import app.common.ConstraintUtils;

import constraints.NotBlank;

import validation.ValidationException;

public class NotBlankValidator
    implements Validator<NotBlank, CharSequence>
{
    public String message;

    @Override
    @NonNull
    public String getMessage()
    {
        return message;
    }

    /**
     * Null passes here, which leaves absence to a not-null check. Otherwise at least one
     * non-whitespace character is needed, so "  " fails and " a " passes.
     */
    @Override
    public boolean isValid( final CharSequence value )
    {
        // First check for null
        return ( null == value || 0 < value.toString().trim().length() );
    }

    /**
     * The message is fixed here, unlike the range validators, which rewrite it on each failure.
     */
    @SuppressWarnings( "SameReturnValue" )
    @Override
    public void configure( final @NonNull String fieldName, final @NonNull NotBlank annotation )
        throws ValidationException
    {
        // First set defaults
        final String defaultMessage = fieldName + " can't be blank";

        // Set data based on annotation values
        final String annotationMessage = annotation.message();

        // If annotation values are undefined, use our default values defined above
        message = ConstraintUtils.orDefault( annotationMessage, defaultMessage );
    }
}
