package app.core;

import java.io.Serializable;

/** A key and its value, as CommonUtils puts them into bundles and maps. */
public class KeyValuePair<A, B> implements Serializable {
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
