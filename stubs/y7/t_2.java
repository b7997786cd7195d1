// Stands in for a Play services/Firebase completion handler (shrunk name): m is told the failure.
package y7;

public interface t_2 {
    void m(Throwable cause);
}
