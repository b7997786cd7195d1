// Stand-in for ExoPlayer 2's ExtractorsFactory (the variant that also takes the media's URI and
// response headers) under the renamed name the code uses.
package extractor;

import android.net.Uri;
import java.util.Map;

public interface InvalidOtpListener extends ExtractorsFactory {
    Extractor[] createExtractorsForUri(Uri uri, Map map);
}
