package listener;

/** Where a job queue keeps its payloads as JSON text: the oldest can be read and rewritten in place. */
public interface QueueStorage {
    /** The oldest stored payload, or null when none is stored. */
    String peek();

    /** Replaces the oldest stored payload. */
    void update(String payload);
}
