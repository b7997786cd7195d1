// Stand-in for an ExoPlayer 2 DRM event listener under a renamed package, with a dispatcher that
// hands an event to each listener added to it.
package drm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface DrmEventListener {
    void onEvent();

    final class Dispatcher {
        public final List<DrmEventListener> listeners = new CopyOnWriteArrayList<>();

        public void dispatch() {
            for (DrmEventListener listener : listeners) listener.onEvent();
        }
    }
}
