// Stands in for AndroidX MutableLiveData under its shrunk name: j = setValue (posted to the main thread when
// called from another, as the payment-status poll does), d = getValue, e = observe.
package androidx.lifecycle;

public class r_2<T> extends MutableLiveData<T> {
    public r_2() {
        super();
    }

    public void j(T value) {
        if (android.os.Looper.myLooper() == android.os.Looper.getMainLooper()) setValue(value);
        else postValue(value);
    }

    public T d() {
        return getValue();
    }

    public void e(LifecycleOwner owner, Observer<? super T> observer) {
        observe(owner, observer);
    }
}
