package work.delayed;

import workdata.WorkSpec;

/**
 * Takes work whose delay has run out and starts it.
 */
public interface Scheduler {
    void schedule(WorkSpec workSpec);
}
