// Stands in for Retrofit (R8-renamed do_.c0_2), built into a retrofit2.Retrofit from the client,
// base URL, converter and call adapter factories given; b = create.
package do_;

import java.util.List;
import java.util.concurrent.Executor;
import retrofit2.Converter;
import retrofit2.Retrofit;

public final class c0_2 {
    public final Retrofit retrofit;

    public c0_2(an.a0_2 client, an.w_2 baseUrl, List<? extends Converter.Factory> converterFactories,
            List<? extends c_2.a_2> callAdapterFactories, Executor callbackExecutor, boolean validateEagerly) {
        Retrofit.Builder builder = new Retrofit.Builder().client(client.client).baseUrl(baseUrl.httpUrl);
        for (Converter.Factory factory : converterFactories) {
            builder.addConverterFactory(factory);
        }
        for (c_2.a_2 factory : callAdapterFactories) {
            builder.addCallAdapterFactory(factory);
        }
        if (callbackExecutor != null) {
            builder.callbackExecutor(callbackExecutor);
        }
        retrofit = builder.validateEagerly(validateEagerly).build();
    }

    public <T> T b(Class<T> service) {
        return retrofit.create(service);
    }
}
