// Stand-in for Kotlin's kotlin.Triple under a renamed package: three values, read as first, second and third.
package holders;

import java.io.Serializable;

public final class ValueHolder<A, B, C> implements Serializable {
    public final A first;
    public final B second;
    public final C third;

    public ValueHolder(A first, B second, C third) {
        this.first = first;
        this.second = second;
        this.third = third;
    }

    @Override
    public String toString() {
        return "(" + first + ", " + second + ", " + third + ")";
    }
}
