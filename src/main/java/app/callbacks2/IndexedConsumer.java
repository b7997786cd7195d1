/*
 * Carries one int to two kinds of listener. As a consumer it reports a DRM session acquisition
 * with the value, and as a ListenerSet event it passes the value to the player listener's R.
 */
package app.callbacks2;

import com.google.android.exoplayer2.Player;

import drm.DrmSessionEventListener;
import playerutil.Consumer;
import playerutil.ListenerSet;

public final class IndexedConsumer implements ListenerSet.Event, Consumer {
    public final int value;

    @Override
    public void accept(Object obj) {
        ((DrmSessionEventListener.EventDispatcher) obj).drmSessionAcquired(this.value);
    }

    @Override
    public void invoke(Object obj) {
        ((Player.EventListener) obj).R(this.value);
    }

    public IndexedConsumer(int value, int i) {
        this.value = value;
    }
}
