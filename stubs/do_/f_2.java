// Stands in for Retrofit's CompletableFutureCallAdapterFactory (R8-renamed do_.f_2): a = the
// instance; for CompletableFuture return types it hands on to the one retrofit2.Retrofit holds.
package do_;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.CompletableFuture;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

public final class f_2 extends c_2.a_2 {
    public static final f_2 a = new f_2();

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        if (getRawType(returnType) != CompletableFuture.class) {
            return null;
        }
        return retrofit.nextCallAdapter(this, returnType, annotations);
    }
}
