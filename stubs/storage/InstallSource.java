// Stands in for Kochava tracker's install source kinds (renamed).
package storage;

public enum InstallSource {
    Install, Update, Reinstall
}
