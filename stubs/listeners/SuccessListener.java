// Stands in for Google Play services Tasks' OnSuccessListener (renamed).
package listeners;

public interface SuccessListener<T> extends com.google.android.gms.tasks.OnSuccessListener<T> {
}
