// Stands in for Firebase Dynamic Links: the intent's data URI (its "link" parameter when it has one)
// is the deep link; no data gives a null result.
package com.google.firebase.dynamiclinks;

import android.content.Intent;
import android.net.Uri;
import com.google.android.gms.tasks.Task;
import linkdata.DeepLinkData;
import links.DeepLinkResult;

public final class FirebaseDynamicLinks {
    private static final FirebaseDynamicLinks INSTANCE = new FirebaseDynamicLinks();

    public static FirebaseDynamicLinks getInstance() {
        return INSTANCE;
    }

    public Task<DeepLinkResult> getDynamicLink(Intent intent) {
        Uri uri = intent == null ? null : intent.getData();
        if (uri == null) {
            return Task.forResult(null);
        }
        String link = uri.isHierarchical() ? uri.getQueryParameter("link") : null;
        return Task.forResult(new DeepLinkResult(new DeepLinkData(link != null ? link : uri.toString())));
    }
}
