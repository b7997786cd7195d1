package jobs;

import androidx.annotation.NonNull;

import java.util.List;

/**
 * A small container for invoking the {@link StateListener#onStateChanged(boolean)} callback.
 */
public class ListenerNotifier
        implements Runnable
{
    /**
     * Captured at creation, so every listener sees the same state even if connectivity changes
     * before this runs.
     */
    public final boolean connected;
    /**
     * Iterated as given when run. If the list may change while this is queued, a copy should be
     * passed in.
     */
    public final List<StateListener> listeners;

    public ListenerNotifier( final @NonNull ConnectivityState listenerParent,
                             final @NonNull List<StateListener> listeners,
                             final boolean connected )
    {
        // Retain inputs
        this.listeners = listeners;
        this.connected = connected;
    }

    /**
     * Notifies all listeners of the connected state.
     */
    @Override
    public void run()
    {
        // For each listener
        for ( final StateListener listener : listeners )
        {
            // Fire it's callback with the given connected state.
            listener.onStateChanged( connected );
        }
    }
}
