// Stand-in for ExoPlayer 2's DrmSessionEventListener under a renamed package: DRM session events and
// the dispatcher that hands them to each listener added to it.
package drm;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public interface DrmSessionEventListener {
    default void onDrmKeysLoaded() {
    }

    default void onDrmSessionAcquired(int state) {
    }

    final class EventDispatcher {
        public final List<DrmSessionEventListener> listeners = new CopyOnWriteArrayList<>();

        public void drmKeysLoaded() {
            for (DrmSessionEventListener listener : listeners) listener.onDrmKeysLoaded();
        }

        public void drmSessionAcquired(int state) {
            for (DrmSessionEventListener listener : listeners) listener.onDrmSessionAcquired(state);
        }
    }
}
