// Stands in for Huawei Location Kit's access token (renamed): its value and expiry time.
package token;

public final class Token {
    private final String value;
    private final long expireTime;

    public Token(String value, long expireTime) {
        this.value = value;
        this.expireTime = expireTime;
    }

    public String getValue() {
        return value;
    }

    public long getExpireTime() {
        return expireTime;
    }
}
