// Stand-in for ExoPlayer 2's player UI under a renamed package: whether its controls show, and the
// listener told when the video surface goes away.
package player;

import android.view.Surface;

public class PlayerUi {
    public boolean controlsVisible;

    public static void setControlsVisible(PlayerUi playerUi, boolean visible) {
        playerUi.controlsVisible = visible;
    }

    /** Belongs to one PlayerUi; does nothing on a surface's end unless overridden. */
    public static class Listener {
        public final PlayerUi owner;

        public Listener(PlayerUi owner) {
            this.owner = owner;
        }

        public void onSurfaceDestroyed(Surface surface) {
        }
    }
}
