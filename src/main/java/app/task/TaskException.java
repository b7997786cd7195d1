/*
 * Checked exception with no message or fields, declared by Action.execute and
 * DeferredTask.execute.
 */
package app.task;

public final class TaskException extends Exception {
}
