// Stands in for Firebase components' Provider (renamed).
package inject;

public interface InstanceProvider<T> {
    T get();
}
