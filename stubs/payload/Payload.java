// Stands in for Kochava core's dependency payload interface (renamed), as the app's job queue drives it.
package payload;

import androidx.fragment.app.l0_2;

public interface Payload<P> {
    String getId();

    boolean getState();

    void prepare();

    void notifyDispatcher(l0_2 dispatcher);
}
