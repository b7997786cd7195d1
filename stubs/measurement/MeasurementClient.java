// Stands in for Firebase Analytics' measurement core (renamed) with its executor under its own name.
package measurement;

import java.util.concurrent.Executor;

public final class MeasurementClient extends b8.q_2 {
    public final Executor executor = a;
}
