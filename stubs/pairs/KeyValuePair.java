// Stand-in for Kotlin's kotlin.Pair under a renamed package: two values, read as first and second.
package pairs;

import java.io.Serializable;

public final class KeyValuePair<A, B> implements Serializable {
    public final A first;
    public final B second;

    public KeyValuePair(A first, B second) {
        this.first = first;
        this.second = second;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ")";
    }
}
