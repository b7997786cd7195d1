package reflection2;

import java.io.Serializable;

/**
 * Mutable holder for a value that a lambda captures and changes.
 */
public final class ObjectRef<T> implements Serializable {

    /** Starts as null. */
    public T element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
