// Stands in for AppCompat's VectorEnabledTintResources under its shrunk name: a is the
// "compat vector from resources enabled" flag the app sets.
package androidx.appcompat.widget;

public final class a1_2 {
    public static boolean a;

    private a1_2() {
    }
}
