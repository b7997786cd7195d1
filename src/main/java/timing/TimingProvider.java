/*
 * Declares start, end and duration as longs plus an enabled flag; no units are fixed here.
 */
package timing;

public interface TimingProvider {
    long getStartTime();
    long getEndTime();
    long getDuration();
    boolean isEnabled();
}
