// Stands in for Kochava core's queued-payload job event (renamed queue.JobEvent): what a payload job is handed.
package queue;

public interface JobEvent {
}
