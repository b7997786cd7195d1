// Stands in for Gson's @SerializedName under a renamed name (json.SerializedName) for Java callers.
// Gson reads only its own annotation, so these names take effect only where a Gson is given a
// naming strategy that reads this one.
package json;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Retention(RetentionPolicy.RUNTIME)
@Target({ElementType.FIELD, ElementType.METHOD})
public @interface SerializedName {
    String value();

    String[] alternate() default {};
}
