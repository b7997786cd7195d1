// Stands in for Google datatransport's generated SchedulerConfig.ConfigValue (shrunk name); b_3 is
// its builder (b = setDelta, c = setMaxAllowedDelay, field c = flags, a = build).
package com.google.android.datatransport.runtime.scheduling.jobscheduling;

import java.util.Set;

/**
 * Unlike the class AutoValue generates, this stub has no value-based equals or hashCode, so
 * instances compare by identity.
 */
public final class b_2 extends c_2.a_2 {
    private final long delta;
    private final long maxAllowedDelay;
    private final Set<c_2.b_2> flags;

    b_2(long delta, long maxAllowedDelay, Set<c_2.b_2> flags) {
        this.delta = delta;
        this.maxAllowedDelay = maxAllowedDelay;
        this.flags = flags;
    }

    @Override
    public long delta() {
        return delta;
    }

    @Override
    public long maxAllowedDelay() {
        return maxAllowedDelay;
    }

    @Override
    public Set<c_2.b_2> flags() {
        return flags;
    }

    public static final class b_3 {
        public Long a;
        public Long b;
        public Set<c_2.b_2> c;

        public b_3 b(long delta) {
            a = delta;
            return this;
        }

        public b_3 c(long maxAllowedDelay) {
            b = maxAllowedDelay;
            return this;
        }

        public c_2.a_2 a() {
            if (a == null || b == null || c == null) {
                // AutoValue's message names only the missing properties, but this stub always
                // lists all three.
                throw new IllegalStateException("Missing required properties: delta, maxAllowedDelay or flags");
            }
            return new b_2(a, b, c);
        }
    }
}
