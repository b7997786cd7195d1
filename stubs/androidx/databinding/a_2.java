// Stands in for AndroidX data binding's DataBindingComponent under its shrunk name.
package androidx.databinding;

public interface a_2 {
}
