// Stands in for Kochava tracker's attribution request kinds (renamed).
package install;

public enum InstallSource {
    Install, Click, Smartlink, GetAttribution
}
