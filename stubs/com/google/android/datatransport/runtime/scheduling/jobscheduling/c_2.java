// Stands in for Google datatransport's SchedulerConfig (shrunk name): per-priority retry timing
// (a_2 = ConfigValue, b_2 = Flag).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

public abstract class c_2 {
    /** ConfigValue: the base delay, the longest allowed delay and the flags of one priority. */
    public abstract static class a_2 {
        public abstract long delta();

        public abstract long maxAllowedDelay();

        public abstract java.util.Set<b_2> flags();

        /** builder(): no flags unless set. */
        public static com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.b_3 a() {
            com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.b_3 builder =
                    new com.google.android.datatransport.runtime.scheduling.jobscheduling.b_2.b_3();
            builder.c = java.util.Collections.emptySet();
            return builder;
        }
    }

    /** Flag: a condition the device must meet before the job runs. */
    public enum b_2 {
        NETWORK_UNMETERED, DEVICE_CHARGING, DEVICE_IDLE
    }
}
