/*
 * Static helpers that turn loosely typed values (strings, numbers, JSON wrappers, Bundles) into
 * typed results, check card numbers by issuer prefix and Luhn checksum, format dates, and run one
 * send attempt for a queued payload. Each opt method calls a matching as or to converter that
 * returns null when it can't convert, then uses the caller's fallback in its place. The JSON
 * helpers wrap and unwrap org.json values into the json wrapper types. transmitPayload reads the
 * head of a payload's queue storage while holding a lock on the payload. It then removes the
 * entry, leaves it for a postponed run, or rewrites it before a timed retry.
 */
package app.common;

import android.net.Uri;
import android.os.Bundle;
import android.text.Spannable;
import android.text.TextUtils;
import android.util.Pair;
import android.view.View;
import android.widget.RadioGroup;

import com.garritra.models.EvaluationType;

import checks.Checks;

import java.lang.reflect.Array;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;

import org.json.JSONArray;
import org.json.JSONObject;

public class ValueUtils {
    public static int counter = 0;

    /**
     * Only Strings and the two json wrapper types count as strings, so optString(5, "x") returns
     * "x", not "5".
     */
    public static String optString(Object o, String fallback) {
        String v = asString(o);
        if (v != null) return v;
        return fallback;
    }

    /**
     * Attempt to parse the provided object as a URI instance. If that fails, return
     * the fallback value.
     */
    public static Uri optUri(Object o, Uri fallback) {
        Uri v;
        // Only String input is parsed; a Uri, a number or null always yields the fallback.
        if (o instanceof String) {
            try {
                v = Uri.parse((String) o);
            } catch (Exception ignored) {
                v = null;
            }
        } else {
            v = null;
        }
        if (v != null) return v;
        return fallback;
    }

    public static boolean isValidUri(Uri uri) {
        // Uri.EMPTY counts as invalid, as null does.
        return uri != null && !Uri.EMPTY.equals(uri);
    }

    /**
     * Builds the first n characters one at a time; s must have at least n characters, or charAt
     * throws, so callers check length before parsing prefixes.
     */
    public static String prefix(String s, int n) {
        String ans = "";
        while (ans.length() < n) {
            ans += s.charAt(ans.length());
        }
        return ans;

    }

    public static boolean isAmex(String number) {
        // Parses the first two digits before checking the length, so the number needs at least two
        // characters.
        int first = Integer.parseInt(prefix(number, 2));
        return number.length() == 15 && (first == 34 || first == 37);
    }

    public static boolean isDiscover(String number) {
        int first = Integer.parseInt(prefix(number, 2));
        int first4 = Integer.parseInt(prefix(number, 4));
        int first6 = Integer.parseInt(prefix(number, 6));
        // No length check here; a prefix alone decides, e.g. "6011..." gives first4 = 6011 and
        // matches, as does any six-digit prefix from 622126 to 622925.
        return (first == 64 || first == 65 || first4 == 6011 ||
                (first6 >= 622126 && first6 <= 622925) ||
                (first6 >= 624000 && first6 <= 626999) ||
                (first6 >= 628200 && first6 <= 628899));

    }

    public static boolean isMastercard(String number) {
        boolean b = false;
        // The length check comes first, so a number of any other length returns false before any
        // prefix is parsed.
        if (number.length() != 16) {
            return b;
        }
        int first = Integer.parseInt(prefix(number, 2));
        int first4 = Integer.parseInt(prefix(number, 4));
        // Either range matches, e.g. "2221..." passes through first4 even though its first two
        // digits, 22, are outside 51 to 55.
        return (first >= 51 && first <= 55) || (first4 >= 2221 && first4 <= 2720);
    }

    public static boolean isVisa(String number) {
        return number.length() == 16 && number.startsWith("4");
    }

    public static boolean isLuhnValid(String number) {
        // The card-type checks parse prefixes of up to six digits, so a shorter number, or one with
        // spaces or dashes, is refused before them.
        if (number.length() < 6 || !TextUtils.isDigitsOnly(number) || (!isAmex(number) && !isDiscover(number) && !isVisa(number) && !isMastercard(number))) {
            // The card checks are joined by OR, so the number must match at least one issuer
            // before the checksum runs.
            return false;
        }

        // Luhn checksum: double every second digit from the right
        boolean second = false;
        int sum = 0;
        // Walks from the last digit. For "4111111111111111" the eight doubled digits give 8 + 7 *
        // 2 = 22 and the eight others give 8, so the sum is 30 and the number is valid.
        for (int i = number.length() - 1; i >= 0; i--) {
            int s = Integer.parseInt(number.substring(i, i + 1));
            if (second) {
                s *= 2;
                if (s > 9) {
                    // For a doubled digit of 10 to 18 this equals the sum of its two digits, e.g.
                    // 7 * 2 = 14 becomes 4 + 1 = 5.
                    s = (s % 10) + 1;
                }
            }
            sum += s;
            second = !second;
        }
        return (sum % 10 == 0);
    }

    /**
     * @param fallback returned if the provided object cannot be converted.
     */
    public static Boolean optBoolean(Object o, Boolean fallback) {
        Boolean v = null;
        if (o instanceof Boolean) {
            return (Boolean) o;
        }

        // accept some string values like "true" "1" "false" "0"
        if (o instanceof String) {
            String str = (String) o;
            // The strings are matched without regard to case, so "TRUE" is accepted; other text
            // such as "yes" falls through to the fallback.
            if (Boolean.toString(true).equalsIgnoreCase(str) ||
                    Integer.toString(1).equalsIgnoreCase(str)) {
                return true;
            } else if (Boolean.toString(false).equalsIgnoreCase(str) ||
                    Integer.toString(0).equalsIgnoreCase(str)) {
                return false;
            }
        }
        if (o instanceof Number) {
            // intValue truncates, so 1.7 counts as true and 0.4 as false; any other value, such as
            // 2, yields the fallback.
            int value = ((Number) o).intValue();
            if (1 == value) {
                return true;
            } else if (value == 0) {
                return false;
            }
        }

        if (v != null) return v;
        return fallback;
    }

    /**
     * @param fallback returned if the provided object cannot be converted.
     */
    public static Double optDouble(Object o, Double fallback) {
        Double v = null;
        // Numbers of other types are widened with doubleValue; strings use Double.parseDouble, so
        // "1e3" gives 1000.0 and unparseable text leaves v null.
        if (o instanceof Double) {
            v = (Double) o;
        } else if (o instanceof Number) {
            v = ((Number) o).doubleValue();
        } else if (o instanceof String) {
            try {
                v = Double.parseDouble((String) o);
            } catch (Throwable ignored) {
            }
        }

        if (v != null) return v;
        return fallback;
    }

    public static Integer toInteger(Object o) {
        if (o instanceof Number) {
            // intValue truncates and narrows, so 3.9 gives 3, and a Long outside the int range
            // does not keep its value.
            return ((Number) o).intValue();
        } else if (o instanceof String) {
            try {
                // Only plain integer text parses; "3.9" or " 3" throws, is caught, and the method
                // returns null.
                return Integer.parseInt((String) o);
            } catch (Throwable ignored) {
            }
        }
        return null;
    }

    public static Integer optInteger(Object o, Integer fallback) {
        Integer v = toInteger(o);
        if (v != null) return v;
        return fallback;
    }

    public static json.LogSupplier asJsonArray(Object o) {
        if (o == null) return null;
        // Values that are already wrappers are returned as they are; a raw JSONArray is wrapped;
        // the rest are converted inside the try, so any parse or conversion failure yields null.
        if (o instanceof json.LogSupplier) return (json.LogSupplier) o;
        if (o instanceof JSONArray) return new json.LogBuilder((JSONArray) o);
        try {
            if (o instanceof Collection<?>) {
                return new json.LogBuilder(new JSONArray((Collection<?>) o));
            } else if (o instanceof String) {
                return new json.LogBuilder(new JSONArray((String) o));
            } else if (o.getClass().isArray()) {
                // Arrays are copied element by element through reflection, which also covers
                // primitive arrays such as int[].
                JSONArray array = new JSONArray();
                int l = Array.getLength(o);
                for (int i = 0; i < l; i++) {
                    array.put(Array.get(o, i));
                }
                return new json.LogBuilder(array);
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * @param fallbackEmpty if true, returns an empty json array when the object cannot be converted
     */
    public static json.LogSupplier optJsonArray(Object o, boolean fallbackEmpty) {
        json.LogSupplier
                v = asJsonArray(o);
        // When fallbackEmpty is false and the input can't be converted, the caller gets null.
        if (v == null && fallbackEmpty) {
            v = json.LogBuilder.create();
        }
        return v;
    }

    public static json.ObjectNode asJsonObject(Object o) {
        if (o == null) return null;
        if (o instanceof json.ObjectNode) return (json.ObjectNode) o;
        if (o instanceof JSONObject) return new json.ObjectNodeImpl((JSONObject) o);
        try {
            if (o instanceof String) {
                return new json.ObjectNodeImpl(new JSONObject((String) o));
            } else if (o instanceof Map<?, ?>) {
                return new json.ObjectNodeImpl(new JSONObject((Map) o));
            } else if (o instanceof Bundle) {
                Map<String, Object> map = bundleToMap((Bundle) o);
                return new json.ObjectNodeImpl(new JSONObject(map));
            }
        } catch (Throwable ignored) {
        }
        return null;
    }

    /**
     * @param fallbackEmpty if true, returns an empty json object when the object cannot be converted
     */
    public static json.ObjectNode optJsonObject(Object o, boolean fallbackEmpty) {
        json.ObjectNode v = asJsonObject(o);
        // With fallbackEmpty false, this returns null on failure, as optJsonArray does.
        if (v == null && fallbackEmpty) {
            v = json.ObjectNodeImpl.create();
        }
        return v;
    }

    /**
     * @param fallback returned if the provided object cannot be converted.
     */
    public static Long optLong(Object o, Long fallback) {
        Long v = null;
        if (o instanceof Number) {
            // longValue truncates any Number, so 2.9 gives 2; strings must be plain integer text
            // for parseLong.
            return ((Number) o).longValue();
        } else if (o instanceof String) {
            try {
                v = Long.parseLong((String) o);
            } catch (Throwable ignored) {
            }
        }

        if (v != null) return v;
        return fallback;
    }

    public static String asString(Object o) {
        String v = null;
        if (o instanceof String) {
            return (String) o;
        } else if (o instanceof json.ObjectNode || o instanceof json.LogSupplier) {
            // The wrappers are rendered with toString; numbers, booleans and other objects give
            // null.
            return o.toString();
        }
        return v;
    }

    // Floating point values are compared within a small tolerance
    public static boolean isEqual(Object a, Object b) {
        // The identity shortcut needs a non-null a, so isEqual(null, null) falls through every
        // check and returns false.
        if (a != null && a == b) return true;
        if (a instanceof String && b instanceof String) return a.equals(b);
        if (a instanceof Boolean && b instanceof Boolean) return a.equals(b);
        if (a instanceof Integer && b instanceof Integer) return a.equals(b);
        if (a instanceof Long && b instanceof Long) return a.equals(b);
        if (a instanceof Float && b instanceof Float) {
            // Floats match within 0.0001 and Doubles within 0.000001; a Float paired with a Double
            // falls to the Number check below with the looser 0.0001.
            return Math.abs(((Float) a).floatValue() - ((Float) b).floatValue()) < 0.0001;
        }
        if (a instanceof Double && b instanceof Double) {
            return Math.abs(((Double) a).doubleValue() - ((Double) b).doubleValue()) < 1e-06;
        }
        if (a instanceof json.ObjectNode && b instanceof json.ObjectNode) return a.equals(b);
        if (a instanceof json.LogSupplier && b instanceof json.LogSupplier) return a.equals(b);
        if (a instanceof json.ElementNode && b instanceof json.ElementNode) return a.equals(b);
        // Mixed numeric types compare by value, so Integer 1 and Long 1L are equal here, though
        // the same-type checks above would not pair them.
        if (a instanceof Number && b instanceof Number) {
            return Math.abs(((Number) a).doubleValue() - ((Number) b).doubleValue()) < 0.0001;
        }
        return false;
    }

    ///// BEGIN static helpers classes and methods

    public static Pair<Boolean, results.JobResult<Void>> transmitPayload(
            app.logging.TaggedLogger taggedLogger,
            int attempt,
            app.jobs.tasks.JobContext ctx,
            queue.JobEvent payload) {
        // read from the queue
        queue.Payload event;
        // The peek and the later update both lock the payload object, so other code holding that
        // lock cannot interleave with them on the stored entry.
        synchronized (payload) {
            queue.JobStore storedEvent = ((queue.JobStore) payload);
            String j = ((listener.QueueStorage) storedEvent.storage).peek();
            event = j == null ? null : queue.PayloadImpl.fromJson(json.ObjectNodeImpl.parse(j));
        }
        // Returns a pair: the first value is true only on the retry branch, where the entry is
        // kept and rewritten; every drop path removes the entry and reports completion.
        if (event == null) {
            taggedLogger.logger.log(2, taggedLogger.tag_1, taggedLogger.tag_2, "failed to retrieve payload from the queue, dropping payload");
            ((queue.JobStore) payload).remove();
            return Pair.create(false, results.JobSuccess.complete());
        }

        // A disabled flag in the install settings of the init response drops the payload without
        // trying to send it.
        if (((settings.InstallSettings) ((holder.JobHolder) ctx.config).getProfile().getInitResponse().install).sdkDisabled) {
            taggedLogger.logger.log(2, taggedLogger.tag_1, taggedLogger.tag_2, "SDK disabled, dropping payload");
            ((queue.JobStore) payload).remove();
            return Pair.create(false, results.JobSuccess.complete());
        }

        queue.PayloadImpl payloadImpl = (queue.PayloadImpl) event;
        // fill runs before the enabled check, so isEnabled sees the payload after it has been
        // filled from the app context and store.
        payloadImpl.fill(ctx.request.appContext, ctx.store);
        if (!payloadImpl.isEnabled(ctx.request.appContext, ctx.store)) {
            taggedLogger.logger.log(2, taggedLogger.tag_1, taggedLogger.tag_2, "payload is disabled, dropping payload");
            ((queue.JobStore) payload).remove();
            return Pair.create(false, results.JobSuccess.complete());
        }
        boolean shouldRateLimit;
        synchronized (ctx.context) {
            // The rate check runs under a lock on ctx.context; a policy that is not resolved means
            // the send must wait.
            network.RetryPolicy policy = ctx.context.check(true);
            shouldRateLimit = !policy.resolved;
        }
        if (shouldRateLimit) {
            taggedLogger.logger.log(2, taggedLogger.tag_1, taggedLogger.tag_2, "Rate limited, waiting for limit to be lifted");
            // A postponed payload is not removed or rewritten, so the next run peeks the same
            // stored entry again.
            return Pair.create(false, results.JobSuccess.postpone());
        }

        // The timeout passed to transmit comes from the session settings of the init response;
        // attempt is passed through unchanged.
        network.FetchResult result =
                (network.FetchResult) payloadImpl.transmit(
                        ctx.request.appContext,
                        attempt,
                        ((settings.SessionSettings) ((holder.JobHolder) ctx.config).getProfile().getInitResponse().session).getTimeoutMillis());
        if (result.success) {
            // remove the event from the queue
            ((queue.JobStore) payload).remove();

            return Pair.create(false, results.JobSuccess.complete());
        } else if (!result.retryable) {
            // out of retries. kill
            taggedLogger.debug("Transmit failed, out of attempts after " + attempt + " attempts");
            ((queue.JobStore) payload).remove();

            return Pair.create(false, results.JobSuccess.complete());
        } else {
            taggedLogger.debug("Transmit failed, retrying after " + app.packageinfo.TimeUtil.millisToSeconds(result.waitMillis) + " seconds");
            synchronized (payload) {
                ((listener.QueueStorage) ((queue.JobStore) payload).storage).update(((json.ObjectNodeImpl) payloadImpl.toJson()).toString());
            }
            return Pair.create(true, results.JobSuccess.retryAfter(result.waitMillis));
        }
    }

    public static json.LogSupplier stringsToJsonArray(String[] values) {
        json.LogSupplier array = json.LogBuilder.create();
        for (String value : values) {
            // Null entries are skipped, so the result may be shorter than the input.
            if (value != null) ((json.LogBuilder) array).addString(value, true);
        }
        return array;
    }

    public static String[] jsonArrayToStrings(json.LogSupplier array) {
        List<String> list = new ArrayList<>();
        for (int i = 0; i < array.length(); i++) {
            // Entries for which getString with a null default returns null are left out, so the
            // output may hold fewer strings than the array's length.
            String value = array.getString(i, null);
            if (value != null) list.add(value);
        }
        return list.toArray(new String[0]);
    }

    public static <T> List<T> copyList(List<T> list) {
        // Locking the list itself matches the lock that Collections.synchronizedList takes, so the
        // copy is not taken while another thread holding that lock changes the list.
        synchronized (list) {
            return new ArrayList<>(list);
        }
    }

    public static Object unwrap(Object v) {
        // This is the inverse of wrap: wrapper types become raw org.json values, and other values
        // pass through.
        if (v instanceof json.ObjectNode) {
            return ((json.ObjectNode) v).toJsonObject();
        }
        return ((v instanceof json.LogSupplier) ? ((json.LogSupplier) v).toJsonArray() : v);
    }

    public static Object wrap(Object v) {
        if (v instanceof JSONObject) return new json.ObjectNodeImpl((JSONObject) v);
        if (v instanceof JSONArray) return new json.LogBuilder((JSONArray) v);
        return v;
    }
    ///// END static helpers classes and methods

    public static void putValue(Bundle bundle, Object value) {
        // Every value goes under the key "value"; only Double and Long keep their type, so an
        // Integer 5 is stored as the string "5". A null value throws on toString.
        if (value instanceof Double) {
            bundle.putDouble("value", (double) value);
        } else if (value instanceof Long) {
            bundle.putLong("value", (long) value);
        } else {
            bundle.putString("value", value.toString());
        }
    }

    public static <T> T getTypedValue(Bundle bundle, String key, Class<T> clazz, T fallback) {
        Object value = bundle.get(key);
        if (value == null) {
            return fallback;
        }
        // isAssignableFrom lets a subclass through, but a different boxed type does not, e.g. a
        // Long value read as Integer throws instead of converting.
        if (clazz.isAssignableFrom(value.getClass())) {
            return (T) value;
        }
        throw new IllegalStateException(
                String.format(
                        "Invalid conditional user property field type. '%s' expected [%s] but was [%s]",
                        key,
                        clazz.getCanonicalName(),
                        value.getClass().getCanonicalName()
                )
        );
    }

    public static void setUniqueSpan(Spannable stringBuilder, Object obj, int start, int end, int spanIndex) {
        // Spans of the same class with the same start, end and flags are removed first, so setting
        // the same span again replaces it instead of stacking a copy.
        for (Object obj2 : stringBuilder.getSpans(start, end, obj.getClass())) {
            if (stringBuilder.getSpanStart(obj2) == start && stringBuilder.getSpanEnd(obj2) == end && stringBuilder.getSpanFlags(obj2) == spanIndex) {
                stringBuilder.removeSpan(obj2);
            }
        }
        stringBuilder.setSpan(obj, start, end, spanIndex);
    }

    public static Map<String, Object> bundleToMap(Bundle extras) {
        Map<String, Object> map = new HashMap<String, Object>();
        Set<String> ks = extras.keySet();
        Iterator<String> iterator = ks.iterator();
        while (iterator.hasNext()) {
            String key = iterator.next();
            Object obj = extras.get(key);
            // Recurses into nested Bundles, so the map mirrors the Bundle tree; other values are
            // stored without conversion.
            if (obj instanceof Bundle) {
                map.put(key, bundleToMap((Bundle) obj));
            } else {
                map.put(key, obj);
            }
        }
        return map;
    }

    /**
     * Returns the value of the argument if it is greater than or equal to zero, otherwise, throws an
     * {@link IllegalArgumentException}.
     *
     * @param value a non negative {@code int} value
     * @return the given argument
     * @throws IllegalArgumentException if value is negative
     */
    public static int requireNonNegative(final int value) {
        if (value < 0) {
            throw new IllegalArgumentException();
        }
        return value;
    }

    /**
     * Checks that the specified object reference is not {@code null}.
     *
     * @param obj     the object reference to check for nullity
     * @param message detail message to be used in the event that a {@code NullPointerException} is thrown
     * @param <T>     the type of the reference
     * @return an object reference which is non-null
     * @throws NullPointerException if {@code obj} is null
     */
    public static <T> T requireNonNull(T obj, Object message) {
        if (obj == null) {
            // String.valueOf turns a null message into the text "null", so building the exception
            // never fails on it.
            throw new NullPointerException(String.valueOf(message));
        }

        return obj;
    }

    public static String firstNonNull(String str, String str2, String... strarr) {
        if (str != null) {
            return str;
        }
        if (str2 != null) {
            return str2;
        }
        // Returns null when every argument is null.
        for (String str3 : strarr) {
            if (str3 != null) {
                return str3;
            }
        }
        return null;
    }


    public static final Object findKey(Map<?, ?> retMap, Object value) {
        Checks.requireParam(retMap, "<this>");
        Checks.requireParam(value, "value");
        // A linear scan that returns the first key, in the map's iteration order, whose value
        // equals the given one; when several keys share the value, the one returned depends on
        // that order.
        for (Object key : retMap.keySet()) {
            if (Checks.areEqual(retMap.get(key), value)) {
                return key;
            }
        }
        return null;
    }

    public static final String getSelectedEvaluationType(RadioGroup radioGroup) {
        int selectedID = radioGroup.getCheckedRadioButtonId();
        View selectedButton = radioGroup.findViewById(selectedID);
        Checks.requireValue(selectedButton, "this.findViewById(radioButtonID)");
        // The child's index is used as an EvaluationType ordinal, so the group's children must
        // appear in the enum's declaration order, with no other views placed before them.
        int idx = radioGroup.indexOfChild(selectedButton);
        String evalString = EvaluationType.values()[idx].toString();
        return evalString;
    }

    public static DateFormat getDateFormat(int dateStyle, int timeStyle) {
        String dateFormat;
        // Styles 0 to 3 line up with the values of DateFormat.FULL, LONG, MEDIUM and SHORT; any
        // other value throws.
        switch (dateStyle) {
            case 0:
                dateFormat = "EEEE, MMMM d, yyyy";
                break;
            case 1:
                dateFormat = "MMMM d, yyyy";
                break;
            case 2:
                dateFormat = "MMM d, yyyy";
                break;
            case 3:
                dateFormat = "M/d/yy";
                break;
            default:
                throw new IllegalArgumentException(TextUtil.concat("Unknown DateFormat style: ", dateStyle));
        }
        String timeFormat;
        switch (timeStyle) {
            case 0:
                // Styles 0 and 1 produce the same time pattern.
                timeFormat = "h:mm:ss a z";
                break;
            case 1:
                timeFormat = "h:mm:ss a z";
                break;
            case 2:
                timeFormat = "h:mm:ss a";
                break;
            case 3:
                timeFormat = "h:mm a";
                break;
            default:
                throw new IllegalArgumentException(TextUtil.concat("Unknown DateFormat style: ", timeStyle));
        }

        String decodedString = dateFormat + " " + timeFormat;
        // For example, (2, 3) gives "MMM d, yyyy h:mm a". Locale.US keeps month names and the
        // AM/PM marker in English whatever the device locale.
        SimpleDateFormat formatter = new SimpleDateFormat(decodedString, Locale.US);
        return formatter;
    }
}
