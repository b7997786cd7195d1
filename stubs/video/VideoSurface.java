// Stand-in for ExoPlayer 2's video surface holder under a renamed package: the surface, the texture
// behind it, and the listeners to tell when it goes away.
package video;

import android.graphics.SurfaceTexture;
import android.view.Surface;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import player.PlayerUi;

public final class VideoSurface {
    public Surface surface;
    public SurfaceTexture texture;
    public final List<PlayerUi.Listener> listeners = new CopyOnWriteArrayList<>();
}
