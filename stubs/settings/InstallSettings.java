// Stands in for Kochava tracker's install settings (renamed).
package settings;

public class InstallSettings {
    public final boolean enabled;
    public final boolean sdkDisabled;

    public InstallSettings(boolean enabled, boolean sdkDisabled) {
        this.enabled = enabled;
        this.sdkDisabled = sdkDisabled;
    }
}
