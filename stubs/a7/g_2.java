// Stands in for a Play services API source (shrunk name); no members are used.
package a7;

public interface g_2 {
}
