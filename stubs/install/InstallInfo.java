// Stands in for Kochava tracker's request description (renamed): which kind of request it is.
package install;

public class InstallInfo {
    public final InstallSource source;

    public InstallInfo(InstallSource source) {
        this.source = source;
    }
}
