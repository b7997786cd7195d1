/*
 * Passes the Boolean to the given object's j, then returns a new GenericHolder.
 */
package app.callbacks2;

import androidx.lifecycle.r_2;
import reflection2.GenericHolder;

public final class ObserverHelper {
    public static GenericHolder setValueAndCreateHolder(r_2 liveData, Boolean value) {
        liveData.j(value);
        return new GenericHolder<>();
    }
}
