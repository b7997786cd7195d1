// Stands in for Retrofit's OptionalConverterFactory (R8-renamed do_.s_2): a = the instance; for
// Optional<T> bodies it hands on to the one retrofit2.Retrofit holds.
package do_;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Optional;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class s_2 extends Converter.Factory {
    public static final s_2 a = new s_2();

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(type) != Optional.class) {
            return null;
        }
        return retrofit.nextResponseBodyConverter(this, type, annotations);
    }
}
