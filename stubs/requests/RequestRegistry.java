// Stands in for Huawei Location Kit's registry of live update requests (renamed).
package requests;

import com.huawei.hms.support.api.entity.location.updates.RequestLocationUpdatesRequest;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public final class RequestRegistry {
    private static final RequestRegistry INSTANCE = new RequestRegistry();
    public final List<RequestLocationUpdatesRequest> requests = new CopyOnWriteArrayList<>();

    public static RequestRegistry getInstance() {
        return INSTANCE;
    }

    public void add(RequestLocationUpdatesRequest request) {
        requests.add(request);
    }

    public boolean remove(RequestLocationUpdatesRequest request) {
        return requests.remove(request);
    }
}
