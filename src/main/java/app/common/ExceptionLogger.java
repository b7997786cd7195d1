/*
 * Appends an exception's message to a caller-supplied builder, then logs the combined text under
 * the given tag through CryptoLogger.
 */
package app.common;

import java.security.GeneralSecurityException;

public final class ExceptionLogger {
     public static void logExceptionMessage(GeneralSecurityException exception, java.lang.StringBuilder builder, String tag){
         builder.append(exception.getMessage());

         // Then log it
         CryptoLogger.log(tag, builder.toString());
     }
}
