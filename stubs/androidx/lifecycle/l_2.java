// Stands in for AndroidX LifecycleOwner under its shrunk name.
package androidx.lifecycle;

public interface l_2 extends LifecycleOwner {
}
