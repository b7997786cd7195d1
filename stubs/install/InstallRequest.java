// Stands in for Kochava tracker's outgoing request (renamed): its description, sent as
// {"action": <kind>}.
package install;

public class InstallRequest implements network.FetchRequest {
    public final Object info;

    public InstallRequest(Object info) {
        this.info = info;
    }

    @Override
    public String body() {
        Object action = info instanceof InstallInfo ? ((InstallInfo) info).source : info;
        return "{\"action\":" + org.json.JSONObject.quote(String.valueOf(action)) + "}";
    }
}
