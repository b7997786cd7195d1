// Stand-in for Kotlin's kotlin.reflect.KClass under a renamed package; the project uses it only as a type.
package reflect;

public interface KClass {
}
