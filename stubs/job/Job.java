// Stands in for Kochava core's job interface (renamed), as the app's job queue drives it.
package job;

import androidx.fragment.app.l0_2;

import java.util.List;

public interface Job<P> {
    String getId();

    String getGroup();

    JobPersistence getType();

    List<String> getDependencies();

    boolean getState();

    void setRunnable(boolean runnable);

    boolean isExpired();

    void expire();

    boolean canStart();

    void start();

    void notifyDispatcher(l0_2 dispatcher);
}
