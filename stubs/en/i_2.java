// Stands in for OkHttp's RealConnection (R8-renamed en.i_2): c = its socket, i = no new exchanges,
// o = the calls carried on it.
package en;

import java.lang.ref.Reference;
import java.net.Socket;
import java.util.ArrayList;
import java.util.List;

public final class i_2 {
    public final Socket c;
    public boolean i;
    public final List<Reference<Object>> o = new ArrayList<>();

    public i_2(Socket socket) {
        this.c = socket;
    }
}
