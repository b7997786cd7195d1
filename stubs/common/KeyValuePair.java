// Stand-in for Kotlin's kotlin.Pair under a renamed package: two values, read as first and second.
// It is the app's app.core.KeyValuePair, which CommonUtils.toBundle takes.
package common;

public final class KeyValuePair<A, B> extends app.core.KeyValuePair<A, B> {
    public KeyValuePair(A first, B second) {
        super(first, second);
    }
}
