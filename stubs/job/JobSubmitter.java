// Stands in for Kochava core's job submission interface (renamed); the app's queue implements it.
// flush asks for another dependency and dispatch pass.
package job;

public interface JobSubmitter<P> {
    void flush();
}
