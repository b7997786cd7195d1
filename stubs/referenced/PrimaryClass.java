// Stands in for a class an SDK names by its canonical name (referenced placeholder).
package referenced;

public final class PrimaryClass {
    private PrimaryClass() {
    }
}
