/*
 * Builds a holder that shares one process-wide VdrLocationAlgoWrapper and one ServiceSingleton,
 * creating each on first use under its own lock.
 */
package location2;

import android.content.Context;

import com.huawei.riemann.gnsslocation.core.VdrLocationAlgoWrapper;

import service.ServiceSingleton;

public final class LocationServiceHolder {

    public final ServiceSingleton service;
    public volatile boolean initialized = false;

    public int retryCount = 0;
    public int lastStatus = 0;

    public static VdrLocationAlgoWrapper vdrAlgo;

    public LocationServiceHolder(Context appContext, String apiKey) {
        // lazily create the shared instances with double-checked locking
        if (VdrLocationAlgoWrapper.a == null) {
            synchronized (VdrLocationAlgoWrapper.b) {
                if (VdrLocationAlgoWrapper.a == null) {
                    // Context and apiKey matter only for the first construction; later holders
                    // reuse the existing wrapper and ignore theirs.
                    VdrLocationAlgoWrapper.a = new VdrLocationAlgoWrapper(appContext, apiKey);
                }
            }
        }
        // The static vdrAlgo is reassigned on every construction, always to the same shared
        // wrapper.
        vdrAlgo = VdrLocationAlgoWrapper.a;
        if (ServiceSingleton.instance == null) {
            synchronized (ServiceSingleton.lock) {
                if (ServiceSingleton.instance == null) {
                    ServiceSingleton.instance = new ServiceSingleton();
                }
            }
        }
        service = ServiceSingleton.instance;
    }
}
