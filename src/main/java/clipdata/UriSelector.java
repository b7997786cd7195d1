/*
 * Contract giving an integer index alongside an array of URIs.
 */
package clipdata;

import android.net.Uri;

public interface UriSelector {
    int getIndex();
    Uri[] getUris();
}
