// Stands in for a second class an SDK names by its canonical name (referenced placeholder).
package referenced;

public final class SecondaryClass {
    private SecondaryClass() {
    }
}
