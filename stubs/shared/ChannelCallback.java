// Stands in for ExoPlayer 2's analytics callback (R8-renamed) that hands one event to the
// listeners; kind picks the event.
package shared;

public final class ChannelCallback implements Runnable {
    public final Object event;
    public final int kind;

    public ChannelCallback(Object event, int kind) {
        this.event = event;
        this.kind = kind;
    }

    @Override
    public void run() {
    }
}
