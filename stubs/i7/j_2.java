// Stands in for a Play services internal delegate (shrunk name); no members are used.
package i7;

public interface j_2 {
}
