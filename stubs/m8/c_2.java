// Stands in for Play services Tasks' OnCompleteListener (shrunk name): I = onComplete.
package m8;

public interface c_2<T> {
    void I(com.google.android.gms.tasks.c_2<T> task);
}
