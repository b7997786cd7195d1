// Stands in for Retrofit's Platform (R8-renamed do_.w_2): c = the Android platform, a = whether
// Java 8 types (Optional, CompletableFuture) are there, a() = the callback executor (main Looper).
package do_;

import android.os.Handler;
import android.os.Looper;
import java.util.concurrent.Executor;

public final class w_2 {
    public static final w_2 c = new w_2(true);

    public final boolean a;

    public w_2(boolean hasJava8Types) {
        this.a = hasJava8Types;
    }

    public Executor a() {
        Handler handler = new Handler(Looper.getMainLooper());
        return handler::post;
    }
}
