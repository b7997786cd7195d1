// Stand-in for the default body of ExoPlayer 2's ExtractorsFactory.createExtractors(Uri, Map) as R8
// moved it: the URI and headers do not change the choice.
package d5;

import android.net.Uri;

import java.util.Map;

public final class m_2 {
    private m_2() {
    }

    public static i_2[] a(n_2 factory, Uri uri, Map responseHeaders) {
        return factory.a();
    }
}
