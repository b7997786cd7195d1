// Stands in for Kochava core's job runner interface (renamed).
package runner;

public interface JobRunner {
}
