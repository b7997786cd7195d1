// Stands in for AndroidX MutableLiveData under its shrunk name: j = setValue, d = getValue, e = observe.
package androidx.lifecycle;

public class r_2<T> extends MutableLiveData<T> {
    public r_2() {
        super();
    }

    public void j(T value) {
        setValue(value);
    }

    public T d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
