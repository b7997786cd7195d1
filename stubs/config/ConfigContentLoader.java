// Stands in for Google Play services' phenotype ConfigurationContentLoader (renamed): reads
// key/value rows from a content provider.
package config;

import android.content.ContentResolver;
import android.net.Uri;

public class ConfigContentLoader {
    public static final String[] PROJECTION = {"key", "value"};

    public final ContentResolver contentResolver;
    public final Uri uri;

    public ConfigContentLoader(ContentResolver contentResolver, Uri uri) {
        this.contentResolver = contentResolver;
        this.uri = uri;
    }
}
