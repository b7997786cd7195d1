// Stands in for a Play services Maps internal delegate (shrunk name); no members are used.
package f8;

public interface d_2 {
}
