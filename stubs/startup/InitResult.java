// Stands in for Kochava core's job initialisation result (renamed).
package startup;

public final class InitResult {
    private InitResult() {
    }

    public static InitResult create() {
        return new InitResult();
    }
}
