// Stands in for a Play services/Firebase internal target (shrunk name): R0 ends it.
package y7;

public interface k_2 {
    void R0();
}
