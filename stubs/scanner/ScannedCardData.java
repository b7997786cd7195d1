// Stands in for Bouncer CardScan's scan result (renamed): card number and expiry.
package scanner;

public class ScannedCardData {
    public final String number;
    public final String expiryMonth;
    public final String expiryYear;

    public ScannedCardData(String number, String expiryMonth, String expiryYear) {
        this.number = number;
        this.expiryMonth = expiryMonth;
        this.expiryYear = expiryYear;
    }
}
