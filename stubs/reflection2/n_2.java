// Stand-in for Kotlin's kotlin.jvm.internal.Ref.ObjectRef as R8 renamed it: a mutable box that a
// lambda shares with the code around it.
package reflection2;

import java.io.Serializable;

public final class n_2<T> implements Serializable {
    public T element;

    @Override
    public String toString() {
        return String.valueOf(element);
    }
}
