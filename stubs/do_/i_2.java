// Stands in for Retrofit's DefaultCallAdapterFactory (R8-renamed do_.i_2). For retrofit2.Call it
// hands on to the one retrofit2.Retrofit holds (callbacks on the executor given there); for an
// app interface shaped like Call (each method one of Call's) it returns a proxy over the real Call.
package do_;

import java.lang.annotation.Annotation;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Proxy;
import java.lang.reflect.Type;
import java.util.concurrent.Executor;
import retrofit2.Call;
import retrofit2.CallAdapter;
import retrofit2.Retrofit;

/**
 * Unlike Retrofit's DefaultCallAdapterFactory, which wraps each Call so callbacks run on the
 * executor its constructor takes, this stub never reads a: it leaves Call to the next factory the
 * Retrofit holds. It also adapts interfaces whose methods all match Call's, through a proxy that
 * forwards each call to the real Call and wraps cloned calls again.
 */
public final class i_2 extends c_2.a_2 {
    public final Executor a;

    public i_2(Executor callbackExecutor) {
        this.a = callbackExecutor;
    }

    @Override
    public CallAdapter<?, ?> get(Type returnType, Annotation[] annotations, Retrofit retrofit) {
        Class<?> raw = getRawType(returnType);
        if (raw == Call.class) {
            return retrofit.nextCallAdapter(this, returnType, annotations);
        }
        if (!raw.isInterface() || !(returnType instanceof ParameterizedType) || !callShaped(raw)) {
            return null;
        }
        Type responseType = getParameterUpperBound(0, (ParameterizedType) returnType);
        return new CallAdapter<Object, Object>() {
            @Override
            public Type responseType() {
                return responseType;
            }

            @Override
            public Object adapt(Call<Object> call) {
                return proxy(raw, call);
            }
        };
    }

    private static boolean callShaped(Class<?> type) {
        for (Method m : type.getMethods()) {
            if (Modifier.isStatic(m.getModifiers()) || m.isDefault()) {
                continue;
            }
            try {
                Call.class.getMethod(m.getName(), m.getParameterTypes());
            } catch (NoSuchMethodException e) {
                return false;
            }
        }
        return true;
    }

    static Object proxy(Class<?> type, Call<?> call) {
        return Proxy.newProxyInstance(type.getClassLoader(), new Class<?>[] {type}, (self, method, args) -> {
            Method target = method.getDeclaringClass() == Object.class
                    ? method
                    : Call.class.getMethod(method.getName(), method.getParameterTypes());
            Object result;
            try {
                result = target.invoke(call, args);
            } catch (InvocationTargetException e) {
                throw e.getCause();
            }
            // clone() gives a retrofit2.Call; hand back the app's type.
            if (result instanceof Call && !method.getReturnType().isInstance(result)) {
                return proxy(type, (Call<?>) result);
            }
            return result;
        });
    }
}
