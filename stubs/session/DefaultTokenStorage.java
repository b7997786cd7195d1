// Stands in for the auth SDK's default token storage (renamed): keeps the tokens in SharedPreferences.
package session;

import android.content.SharedPreferences;

public class DefaultTokenStorage implements TokenStorage {
    private static final String ACCESS = "access_token";
    private static final String REFRESH = "refresh_token";
    private final SharedPreferences preferences;

    public DefaultTokenStorage(SharedPreferences preferences) {
        this.preferences = preferences;
    }

    @Override
    public String getAccessToken() {
        return preferences.getString(ACCESS, null);
    }

    @Override
    public String getRefreshToken() {
        return preferences.getString(REFRESH, null);
    }

    @Override
    public void saveTokens(String accessToken, String refreshToken) {
        preferences.edit().putString(ACCESS, accessToken).putString(REFRESH, refreshToken).commit();
    }
}
