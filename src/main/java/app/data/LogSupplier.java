package app.data;

/**
 * Data that can be written to the log as text.
 */
public interface LogSupplier {

    String asString();
}
