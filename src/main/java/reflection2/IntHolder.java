package reflection2;

import java.io.Serializable;

/**
 * Mutable holder of an int value.
 */
public final class IntHolder implements Serializable {

    /**
     * Starts at 0. Any code holding the instance can change it.
     */
    public int value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
