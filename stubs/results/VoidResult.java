// Stands in for Kotlin's Unit under a renamed name: the single INSTANCE.
package results;

public final class VoidResult {
    public static final VoidResult INSTANCE = new VoidResult();

    private VoidResult() {
    }
}
