// Stands in for the payment gateway SDK's client: no network; it checks the card, derives a token
// from its details and calls the listener (onTokenGenerated, or onError for a card that fails).
// The token ends with the card's scheme, last four digits and expiry (MMYY), e.g.
// tok_<hash>_visa_55561129: the backend stand-in reads the card it keeps from it, as a backend
// learns the tokenised card from its gateway.
package com.garvatro.android_sdk;

import android.content.Context;

import com.garvatro.android_sdk.Request.CardTokenisationRequest;
import com.garvatro.android_sdk.Response.CardTokenisationFail;
import com.garvatro.android_sdk.Response.CardTokenisationResponse;
import com.garvatro.android_sdk.Utils.Environment;
import com.garvatro.android_sdk.network.NetworkError;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;

public class CheckoutAPIClient {
    public final Context context;
    public final String publicKey;
    public final Environment environment;
    private OnTokenGenerated listener;

    public CheckoutAPIClient(Context context, String publicKey, Environment environment) {
        this.context = context;
        this.publicKey = publicKey;
        this.environment = environment;
    }

    public void setTokenListener(OnTokenGenerated listener) {
        this.listener = listener;
    }

    public void generateToken(CardTokenisationRequest request) {
        if (listener == null) {
            return;
        }
        List<String> errors = check(request);
        if (!errors.isEmpty()) {
            listener.onError(new CardTokenisationFail("request_invalid", errors));
            return;
        }
        String number = request.number;
        String token;
        try {
            // Real gateways issue a fresh token from their servers; here the token is built
            // locally and is deterministic, so the same key, number and expiry always give the
            // same token, with 26 hex characters taken from the first 13 hash bytes.
            MessageDigest digest = MessageDigest.getInstance("SHA-256");
            byte[] hash = digest.digest((publicKey + "|" + number + "|" + request.expiryMonth + "|"
                    + request.expiryYear).getBytes(StandardCharsets.UTF_8));
            StringBuilder sb = new StringBuilder("tok_");
            for (int i = 0; i < 13; i++) {
                sb.append(String.format("%02x", hash[i]));
            }
            sb.append('_').append(scheme(number).toLowerCase(Locale.ROOT).replace(' ', '-')).append('_')
                    .append(number.substring(number.length() - 4))
                    .append(String.format(Locale.ROOT, "%02d%02d", parse(request.expiryMonth), parse(request.expiryYear) % 100));
            token = sb.toString();
        } catch (Exception e) {
            // Any exception thrown while the token is built reaches the listener as a network
            // error, though no network is used.
            listener.onNetworkError(new NetworkError(e.toString()));
            return;
        }
        listener.onTokenGenerated(new CardTokenisationResponse(token, scheme(number), number.substring(0, 6),
                number.substring(number.length() - 4)));
    }

    private static List<String> check(CardTokenisationRequest r) {
        List<String> errors = new ArrayList<>();
        String number = r.number == null ? "" : r.number;
        if (!number.matches("\\d{12,19}") || !luhn(number)) {
            errors.add("card_number_invalid");
        }
        int month = parse(r.expiryMonth);
        int year = parse(r.expiryYear);
        if (year >= 0 && year < 100) {
            year += 2000;
        }
        Calendar now = Calendar.getInstance();
        int thisYear = now.get(Calendar.YEAR);
        int thisMonth = now.get(Calendar.MONTH) + 1;
        if (month < 1 || month > 12) {
            errors.add("card_expiry_month_invalid");
        } else if (year < thisYear || (year == thisYear && month < thisMonth)) {
            errors.add("card_expired");
        }
        if (r.cvv == null || !r.cvv.matches("\\d{3,4}")) {
            errors.add("cvv_invalid");
        }
        return errors;
    }

    private static int parse(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (Exception e) {
            return -1;
        }
    }

    private static boolean luhn(String number) {
        int sum = 0;
        boolean dbl = false;
        for (int i = number.length() - 1; i >= 0; i--) {
            int d = number.charAt(i) - '0';
            if (dbl) {
                d *= 2;
                if (d > 9) {
                    d -= 9;
                }
            }
            sum += d;
            dbl = !dbl;
        }
        return sum % 10 == 0;
    }

    private static String scheme(String number) {
        int two = Integer.parseInt(number.substring(0, 2));
        int four = Integer.parseInt(number.substring(0, 4));
        if (number.startsWith("4")) {
            return "Visa";
        } else if ((two >= 51 && two <= 55) || (four >= 2221 && four <= 2720)) {
            return "Mastercard";
        } else if (two == 34 || two == 37) {
            return "American Express";
        } else if (number.startsWith("6011") || two == 65) {
            return "Discover";
        }
        return "Unknown";
    }

    /** Token result listener. */
    public interface OnTokenGenerated {
        void onTokenGenerated(CardTokenisationResponse response);

        void onError(CardTokenisationFail error);

        void onNetworkError(NetworkError error);
    }
}
