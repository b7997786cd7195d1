// Stands in for Retrofit's BuiltInConverters (R8-renamed do_.a_2): for the types those handle
// (ResponseBody, RequestBody, Void, Unit) it hands on to the ones retrofit2.Retrofit holds.
package do_;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class a_2 extends Converter.Factory {

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotations, Retrofit retrofit) {
        if (type == ResponseBody.class || type == Void.class || type == kotlin.Unit.class) {
            return retrofit.nextResponseBodyConverter(this, type, annotations);
        }
        return null;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
            Annotation[] methodAnnotations, Retrofit retrofit) {
        if (RequestBody.class.isAssignableFrom(getRawType(type))) {
            return retrofit.nextRequestBodyConverter(this, type, parameterAnnotations, methodAnnotations);
        }
        return null;
    }
}
