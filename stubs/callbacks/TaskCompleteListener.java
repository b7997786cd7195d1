// Stands in for Google Play services Tasks' OnCompleteListener (renamed).
package callbacks;

public interface TaskCompleteListener extends com.google.android.gms.tasks.OnCompleteListener<Object> {
}
