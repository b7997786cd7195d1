// Stands in for Huawei Location Kit's token manager (renamed): holds the current token, none until set.
package token;

public final class TokenManager {
    private static final TokenManager INSTANCE = new TokenManager();
    private volatile Token token;

    public static TokenManager getInstance() {
        return INSTANCE;
    }

    public Token getToken() {
        return token;
    }

    public void setToken(Token token) {
        this.token = token;
    }
}
