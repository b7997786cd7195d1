package reflection2;

import java.io.Serializable;

/**
 * Mutable holder of a long value.
 */
public final class LongHolder implements Serializable {

    /**
     * Starts at 0. Any code holding the instance can change it.
     */
    public long value;

    @Override
    public String toString() {
        return String.valueOf(value);
    }
}
