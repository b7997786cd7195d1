// Stands in for Google Play services Tasks' OnCompleteListener (renamed, over the shrunk Task c_2).
package listeners;

import com.google.android.gms.tasks.c_2;

public interface CompleteListener<T> {
    void onComplete(c_2<T> task);
}
