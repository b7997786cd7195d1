// Stands in for the auth SDK's token storage interface (renamed): access and refresh tokens.
package session;

public interface TokenStorage {
    String getAccessToken();

    String getRefreshToken();

    void saveTokens(String accessToken, String refreshToken);
}
