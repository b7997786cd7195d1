// Stands in for the auth SDK's secure storage factory (renamed): a private SharedPreferences file.
package storage;

import android.content.Context;
import android.content.SharedPreferences;

public final class StorageFactory {
    public static final String FILE = "secure_token_storage";

    private StorageFactory() {
    }

    public static SharedPreferences create(Context context) {
        return context.getSharedPreferences(FILE, Context.MODE_PRIVATE);
    }
}
