// Stand-in for Kotlin's kotlin.reflect.KCallable under a renamed package; the project uses it only as a type.
package reflect;

public interface KCallable {
}
