// Stand-in for a kotlinx.coroutines type as R8 renamed it; the project only holds it as a value.
package wm;

public interface p0_2 {
}
