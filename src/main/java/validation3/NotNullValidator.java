package validation3;

import androidx.annotation.NonNull;

import app.common.ConstraintUtils;

import constraints.NotNull;

import validation.ValidationException;

public class NotNullValidator
    implements Validator<NotNull, Object>
{
    public String message;

    /**
     * Builds the message once. For field "name" with no annotation message, it reads "name can't
     * be null".
     */
    @SuppressWarnings( "SameReturnValue" )
    @Override
    public void configure( final @NonNull String fieldName, final @NonNull NotNull annotation )
        throws ValidationException
    {
        // First set defaults
        final String defaultMessage = fieldName + " can't be null";

        // Set data based on annotation values
        final String annotationMessage = annotation.message();

        // If annotation values are undefined, use our default values defined above
        message = ConstraintUtils.orDefault( annotationMessage, defaultMessage );
    }

    @Override
    @NonNull
    public String getMessage()
    {
        return message;
    }

    /**
     * Any non-null object passes, including empty strings and empty collections.
     */
    @Override
    public boolean isValid( final Object value )
    {
        // First check for null
        return ( null != value );
    }
}
