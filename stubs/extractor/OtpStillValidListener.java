// Stand-in for the static default of ExoPlayer 2's ExtractorsFactory.createExtractors(Uri, Map):
// a factory that ignores the URI and headers builds its plain extractors.
package extractor;

import android.net.Uri;
import java.util.Map;

public final class OtpStillValidListener {
    private OtpStillValidListener() {}

    public static Extractor[] createExtractors(ExtractorsFactory factory, Uri uri, Map map) {
        return factory.createExtractors();
    }
}
