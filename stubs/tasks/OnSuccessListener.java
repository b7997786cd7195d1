// Stands in for Google Play services Tasks' OnSuccessListener (renamed).
package tasks;

public interface OnSuccessListener extends com.google.android.gms.tasks.OnSuccessListener<Object> {
}
