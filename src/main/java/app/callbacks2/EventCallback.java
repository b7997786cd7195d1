/*
 * One event object serves three uses, and each constructor fixes both its type and the layout of
 * value, first and second. Type 0 replays a player position discontinuity and type 1 notifies an
 * analytics listener, both through invoke from a ListenerSet. Type 2 is the reorder consumer,
 * which receives a cart result through accept.
 */
package app.callbacks2;

import analytics.AnalyticsListener;
import app.analytics2.AnalyticsTracker;
import app.orderdetails.OrderDetailsViewModel;
import com.google.android.exoplayer2.Format;
import com.google.android.exoplayer2.Player;
import com.garritra.models.CartResult;
import playerutil.ListenerSet;
import seldetix.Consumer;

public final class EventCallback implements ListenerSet.Event, Consumer {
    /**
     * Selects the invoke branch: 0 is a position discontinuity and anything else takes the
     * analytics branch.
     */
    public final int type;
    public final int value;
    public final Object first;
    public final Object second;

    @Override
    public void accept(Object obj) {
        // accept does not check type and always reads the type-2 layout, so an object built by
        // another constructor fails these casts with ClassCastException.
        int value = this.value;
        Integer extra = (Integer) this.first;
        OrderDetailsViewModel orderDetailsViewModel = (OrderDetailsViewModel) this.second;
        CartResult cartResult = (CartResult) obj;
        // The reorder is tracked with value and the integer extra, tagged with the order_details
        // source, before Boolean.TRUE goes to the view model's reordered field.
        AnalyticsTracker.INSTANCE.trackReorder(value, extra, "order_details");
        orderDetailsViewModel.reordered.j(Boolean.TRUE);
    }

    @Override
    public void invoke(Object obj) {
        switch (this.type) {
            case 0:
                {
                    int reason = this.value;
                    Player.PositionInfo oldPosition = (Player.PositionInfo) this.first;
                    Player.PositionInfo newPosition = (Player.PositionInfo) this.second;
                    Player.EventListener listener = (Player.EventListener) obj;
                    // Both the reason-only and the position-based overloads are called, so a
                    // listener that overrides either one receives the event.
                    listener.onPositionDiscontinuity(reason);
                    listener.onPositionDiscontinuity(oldPosition, newPosition, reason);
                    return;
                }
            default:
                {
                    // The casts still require first and second to hold an event time and a format,
                    // although only t is called on the listener.
                    AnalyticsListener.EventTime eventTime = (AnalyticsListener.EventTime) this.first;
                    Format format = (Format) this.second;
                    ((AnalyticsListener) obj).t();
                    return;
                }
        }
    }

    public EventCallback(int value, Player.PositionInfo first, Player.PositionInfo second) {
        this.type = 0;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    public EventCallback(int value, Integer first, OrderDetailsViewModel second) {
        this.type = 2;
        this.value = value;
        this.first = first;
        this.second = second;
    }

    public EventCallback(AnalyticsListener.EventTime first, Format second, int value) {
        this.type = 1;
        this.first = first;
        this.second = second;
        this.value = value;
    }
}
