// Stands in for the analytics SDK's settings (renamed): logTag is the logcat tag setting.
package analytics;

public final class AnalyticsSettings {
    public static final Setting logTag = new Setting("FA");

    private AnalyticsSettings() {
    }

    /** One setting and its current value. */
    public static final class Setting {
        public volatile Object value;

        public Setting(Object value) {
            this.value = value;
        }
    }
}
