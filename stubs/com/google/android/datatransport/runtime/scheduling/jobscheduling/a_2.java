// Stands in for Google datatransport's generated SchedulerConfig (shrunk name): the clock and the
// config of each priority.
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.Map;
import time.TimeSource;
import transport.EventPriority;

public final class a_2 extends c_2 {
    public final TimeSource clock;
    public final Map<EventPriority, c_2.a_2> values;

    public a_2(TimeSource clock, Map<EventPriority, c_2.a_2> values) {
        this.clock = clock;
        this.values = values;
    }
}
