// Stands in for a Kotlin Unit-like result (renamed): the single INSTANCE.
package core;

public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
