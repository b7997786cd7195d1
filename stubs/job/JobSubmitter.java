// Stands in for Kochava core's job submission interface (renamed); the app's queue implements it.
package job;

public interface JobSubmitter<P> {
}
