// Stands in for Kochava core's executor kinds (renamed).
package executor;

public enum ExecutorType {
    UI, Worker, IO
}
