// Stands in for AndroidX lifecycle Observer under its shrunk name (d = onChanged).
package androidx.lifecycle;

public interface s_2<T> extends Observer<T> {
    void d(T value);

    @Override
    default void onChanged(T value) {
        d(value);
    }
}
