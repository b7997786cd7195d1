// Stands in for Google Play services Tasks' OnSuccessListener (renamed).
package tasks;

public interface SuccessListener extends com.google.android.gms.tasks.OnSuccessListener<Object> {
}
