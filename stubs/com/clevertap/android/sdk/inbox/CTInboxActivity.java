// Stands in for CleverTap's App Inbox screen: a plain activity titled from the style config that
// lists the inbox messages held by the default CleverTap instance.
package com.clevertap.android.sdk.inbox;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

import clevertap.InboxStyleConfig;

import com.clevertap.android.sdk.CleverTapAPI;

public class CTInboxActivity extends Activity {
    public InboxStyleConfig styleConfig;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        styleConfig = (InboxStyleConfig) getIntent().getSerializableExtra("styleConfig");
        if (styleConfig != null && styleConfig.navBarTitle != null) {
            setTitle(styleConfig.navBarTitle);
        }
        TextView text = new TextView(this);
        CleverTapAPI api = CleverTapAPI.i(this);
        int count = api != null && api.b.h.e != null ? api.b.h.e.f() : 0;
        StringBuilder sb = new StringBuilder();
        if (count == 0) {
            sb.append("No messages");
        } else {
            for (Bundle message : api.b.h.e.messages) {
                sb.append(message.getString("nt", "")).append('\n').append(message.getString("nm", "")).append("\n\n");
            }
        }
        text.setText(sb.toString());
        setContentView(text);
    }
}
