// Stands in for Glide's Encoder under a shrunk name: l = encode.
package g2;

import java.io.File;

public interface a_2<T> {
    boolean l(T data, File file, e_2 options);
}
