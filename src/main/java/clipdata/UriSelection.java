/*
 * Holds a string and a Uri array for the UriSelector contract. The index is the string passed to
 * ValueUtils.optInteger with 0 as the second argument, and the array is returned as held.
 */
package clipdata;

import android.net.Uri;

import app.common.ValueUtils;

public final class UriSelection implements UriSelector {
    public final String value;
    public final Uri[] uris;

    public UriSelection(String value, Uri[] uris) {
        this.value = value;
        this.uris = uris;
    }

    @Override
    public int getIndex() {
        return ValueUtils.optInteger(value, 0);
    }

    @Override
    public Uri[] getUris() {
        return uris;
    }
}
