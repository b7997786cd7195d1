// Stands in for the analytics SDK's central context (renamed): the helpers the app's wrapper reads.
// logger, networkHelper and the hub are app-side types.
package analytics;

import android.content.Context;
import app.clevertap.CleverTapWrapper;
import network.NetworkHelper;
import tracking.AnalyticsHub;

public class AnalyticsContext {
    public final Context context;
    public final DatabaseHelper databaseHelper = new DatabaseHelper();
    public final ServiceHelper serviceHelper = new ServiceHelper();
    public final LoggerConfig loggerConfig = new LoggerConfig();
    private final CoreConfig coreConfig;
    private final AnalyticsLogger analyticsLogger = new AnalyticsLogger();
    public CleverTapWrapper logger;
    public NetworkHelper networkHelper;
    public AnalyticsHub analyticsHub;

    public AnalyticsContext(Context context, CoreConfig coreConfig) {
        this.context = context;
        this.coreConfig = coreConfig;
    }

    public static void checkInitialized(Object helper) {
        if (helper == null) {
            throw new IllegalStateException("Component not created");
        }
    }

    public CoreConfig getCoreConfig() {
        return coreConfig;
    }

    public AnalyticsLogger getAnalyticsLogger() {
        return analyticsLogger;
    }

    public AnalyticsHub getAnalyticsHub() {
        return analyticsHub;
    }
}
