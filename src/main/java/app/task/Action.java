/*
 * Single unit of work whose execute may fail with TaskException.
 */
package app.task;

public interface Action {

    void execute() throws TaskException;
}
