// Stands in for Kochava tracker's outgoing request (renamed): its description.
package install;

public class InstallRequest {
    public final Object info;

    public InstallRequest(Object info) {
        this.info = info;
    }
}
