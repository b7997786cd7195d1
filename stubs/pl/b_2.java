// Stands in for RxJava 3's EmptyDisposable (R8-renamed pl.b_2): INSTANCE is always disposed.
package pl;

public enum b_2 implements ml.b_2 {
    INSTANCE;

    @Override
    public void dispose() {
    }

    @Override
    public boolean e() {
        return true;
    }
}
