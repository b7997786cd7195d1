// Stands in for Kochava core's queued payload (renamed queue.Payload).
package queue;

public interface Payload {
}
