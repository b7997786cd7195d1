// Stands in for a Google datatransport work step (shrunk name): l runs it and gives its result.
package u4;

public interface c_2 {
    Object l();
}
