// Stands in for Google Play services' GmsClientEventState (renamed).
package events;

import android.os.Bundle;

public interface ClientEventState {
    boolean isConnected();

    Bundle getConnectionHint();
}
