package reflection2;

import java.io.Serializable;

/**
 * Mutable holder of a value of any type.
 */
public final class GenericHolder<T> implements Serializable {

    /**
     * Starts as null, and toString then returns "null".
     */
    public T value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
