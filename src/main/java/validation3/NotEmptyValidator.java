package validation3;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.common.ConstraintUtils;

import constraints.NotEmpty;

import validation.ValidationException;

public class NotEmptyValidator
    implements Validator<NotEmpty, String>
{
    public String message;

    @Override
    @NonNull
    public String getMessage()
    {
        return message;
    }

    /**
     * The message is built once here and is not changed by isValid.
     */
    @SuppressWarnings( "SameReturnValue" )
    @Override
    public void configure( final @NonNull String fieldName, final @NonNull NotEmpty annotation )
        throws ValidationException
    {
        // First set defaults
        final String defaultMessage = fieldName + " can't be empty";

        // Set data based on annotation values
        final String annotationMessage = annotation.message();

        // If annotation values are undefined, use our default values defined above
        message = ConstraintUtils.orDefault( annotationMessage, defaultMessage );
    }

    /**
     * Unlike the blank check, null fails here. Whitespace-only strings such as " " pass, since
     * only length zero counts as empty.
     */
    @Override
    public boolean isValid( final String value )
    {
        // Null or empty strings are invalid
        return !TextUtils.isEmpty( value );
    }
}
