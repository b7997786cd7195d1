// Stands in for Google datatransport's Clock (renamed): current time in milliseconds.
package time;

public interface TimeSource {
    long getTime();
}
