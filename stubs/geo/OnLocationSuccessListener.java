// Stands in for the location task's OnSuccessListener (renamed).
package geo;

public interface OnLocationSuccessListener extends com.google.android.gms.tasks.OnSuccessListener<Object> {
}
