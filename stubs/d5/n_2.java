// Stand-in for ExoPlayer 2's ExtractorsFactory as R8 renamed it (a: createExtractors,
// d: createExtractors for a URI and response headers).
package d5;

import android.net.Uri;

import java.util.Map;

public interface n_2 {
    i_2[] a();

    i_2[] d(Uri uri, Map responseHeaders);
}
