// Stands in for HMS AGConnect's services-config loader (renamed): reads the app's
// agconnect-services.json asset, when there is one, into an AppConfig of "section/key" values.
package config;

import android.content.Context;

import java.io.InputStream;
import java.util.Iterator;

import org.json.JSONObject;

import options.AppConfig;

public final class ConfigLoader {
    public final int mode;

    public ConfigLoader(int mode) {
        this.mode = mode;
    }

    public Object load(Context context) {
        AppConfig config = new AppConfig();
        try (InputStream in = context.getAssets().open("agconnect-services.json")) {
            JSONObject root = new JSONObject(new String(readAll(in), "UTF-8"));
            for (Iterator<String> sections = root.keys(); sections.hasNext(); ) {
                String section = sections.next();
                JSONObject values = root.optJSONObject(section);
                if (values == null) {
                    continue;
                }
                for (Iterator<String> keys = values.keys(); keys.hasNext(); ) {
                    String key = keys.next();
                    config.values.put(section + "/" + key, values.optString(key));
                }
            }
        } catch (Exception missing) {
            // No config asset: every value falls back to its default.
        }
        return config;
    }

    private static byte[] readAll(InputStream in) throws java.io.IOException {
        java.io.ByteArrayOutputStream out = new java.io.ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        for (int n; (n = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, n);
        }
        return out.toByteArray();
    }
}
