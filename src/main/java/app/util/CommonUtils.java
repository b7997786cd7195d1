/*
 * Static helpers that share no state. They compare byte ranges and check bounds, turn key-value
 * pairs into a Bundle, compute radix and hash-capacity values, and wrap and rethrow Result
 * failures. Others route coroutine exceptions, format characters, strings and numbers, and map
 * primitive classes to their wrapper classes. throwOnFailure recognises the wrapper that
 * createFailure builds and uses rethrow to throw a checked exception without declaring it.
 */
package app.util;

import android.content.Context;
import android.os.Bundle;
import android.os.Parcelable;

import com.bumptech.glide.Glide;

import com.garritra.R;

import app.core.KeyValuePair;
import app.core.ResultUtils;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Collections;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import app.listeners.AppRequestManager;

import kotlinx.coroutines.CoroutineExceptionHandler;

import kotlin.ranges.IntRange;

import app.coroutines.ExecutionContext;
import app.coroutines.handling.DefaultExceptionHandler;

import app.errors.ThrowableUtils;

import app.encoding.HexDigits;

import app.jvm.ClassHolder;
import app.reflect.TypedClass;

public class CommonUtils {
    /**
     * No bounds are checked, so an index past either array throws ArrayIndexOutOfBoundsException.
     * A byteCount of zero returns true.
     */
    public static final boolean rangeEquals(byte[] array, int startIndex, byte[] other, int otherOffset, int byteCount) {
        for (int i = 0; i < byteCount; i++) {
            if (array[i + startIndex] != other[i + otherOffset]) {
                return false;
            }
        }
        return true;
    }

    /**
     * The Bundle is sized to the pair count. A null value skips its key entirely. Check order
     * matters: String comes before CharSequence, and single values come before arrays. Example:
     * Integer 5 goes to putInt, while an Integer[] reaches the Object[] branch and is stored with
     * putSerializable.
     */
    public static final Bundle toBundle(KeyValuePair<String, ?>... pairs) {
        Bundle bundle = new Bundle(pairs.length);
        for (KeyValuePair<String, ?> pair : pairs) {
            String first = (String) pair.first;
            Object second = pair.second;
            if (second != null) {
                if (second instanceof Boolean) {
                    bundle.putBoolean(first, ((Boolean) second).booleanValue());
                } else if (second instanceof Byte) {
                    bundle.putByte(first, ((Number) second).byteValue());
                } else if (second instanceof Character) {
                    bundle.putChar(first, ((Character) second).charValue());
                } else if (second instanceof Short) {
                    bundle.putShort(first, ((Number) second).shortValue());
                } else if (second instanceof Integer) {
                    bundle.putInt(first, ((Number) second).intValue());
                } else if (second instanceof Long) {
                    bundle.putLong(first, ((Number) second).longValue());
                } else if (second instanceof Float) {
                    bundle.putFloat(first, ((Number) second).floatValue());
                } else if (second instanceof Double) {
                    bundle.putDouble(first, ((Number) second).doubleValue());
                } else if (second instanceof String) {
                    bundle.putString(first, (String) second);
                } else if (second instanceof CharSequence) {
                    bundle.putCharSequence(first, (CharSequence) second);
                } else if (second instanceof Parcelable) {
                    bundle.putParcelable(first, (Parcelable) second);
                } else if (second instanceof Serializable && !second.getClass().isArray()) {
                    bundle.putSerializable(first, (Serializable) second);
                } else if (second instanceof boolean[]) {
                    bundle.putBooleanArray(first, (boolean[]) second);
                } else if (second instanceof byte[]) {
                    bundle.putByteArray(first, (byte[]) second);
                } else if (second instanceof char[]) {
                    bundle.putCharArray(first, (char[]) second);
                } else if (second instanceof double[]) {
                    bundle.putDoubleArray(first, (double[]) second);
                } else if (second instanceof float[]) {
                    bundle.putFloatArray(first, (float[]) second);
                } else if (second instanceof int[]) {
                    bundle.putIntArray(first, (int[]) second);
                } else if (second instanceof long[]) {
                    bundle.putLongArray(first, (long[]) second);
                } else if (second instanceof Object[]) {
                    Object[] array = (Object[]) second;
                    // Only Parcelable, String, CharSequence and Serializable element arrays are accepted.
                    // Primitive arrays never reach this branch.
                    if (array instanceof Parcelable[]) {
                        bundle.putParcelableArray(first, (Parcelable[]) second);
                    } else if (array instanceof String[]) {
                        bundle.putStringArray(first, (String[]) second);
                    } else if (array instanceof CharSequence[]) {
                        bundle.putCharSequenceArray(first, (CharSequence[]) second);
                    } else if (Serializable.class.isAssignableFrom(array.getClass().getComponentType())) {
                        bundle.putSerializable(first, (Serializable) second);
                    } else {
                        throw new RuntimeException("Unsupported bundle component (" + second.getClass() + ')');
                    }
                } else if (second instanceof short[]) {
                    bundle.putShortArray(first, (short[]) second);
                } else if (second instanceof Bundle) {
                    bundle.putBundle(first, (Bundle) second);
                } else {
                    // Any value matching none of the branches, for example a plain object that is
                    // not Serializable, throws instead of being dropped silently.
                    throw new RuntimeException("Unsupported bundle component (" + second.getClass() + ')');
                }
            }
        }
        return bundle;
    }

    public static final void checkOffsetAndCount(long size, long offset, long byteCount) {
        // (offset | byteCount) < 0 is true when either value is negative, because OR keeps a set
        // sign bit. size - offset < byteCount avoids overflowing offset + byteCount. Example: size
        // 10, offset 8, byteCount 3 gives 2 < 3 and throws.
        if ((offset | byteCount) < 0 || offset > size || size - offset < byteCount) {
            throw new ArrayIndexOutOfBoundsException("size=" + size + " offset=" + offset + " byteCount=" + byteCount);
        }
    }

    public static final int checkRadix(int radix) {
        // Accepts 2 through 36 inclusive; 37 is the first rejected value.
        if (!(2 <= radix && radix < 37)) {
            throw new IllegalArgumentException("radix " + radix + " was not in valid range " + new IntRange(2, 36));
        }
        return radix;
    }

    /**
     * Returns the Failure wrapper typed as Object, which throwOnFailure later detects and unwraps.
     */
    public static final Object createFailure(Throwable exception) {
        return new ResultUtils.Failure(exception);
    }

    public static final boolean equalsIgnoreCase(char value, char other, boolean ignoreCase) {
        if (value == other) {
            return true;
        }
        if (!ignoreCase) {
            return false;
        }
        // Upper and then lower forms are compared because some characters match only after both
        // conversions. Example: 'a' and 'A' with ignoreCase set have equal upper forms.
        char thisUpper = Character.toUpperCase(value);
        char otherUpper = Character.toUpperCase(other);
        return thisUpper == otherUpper || Character.toLowerCase(thisUpper) == Character.toLowerCase(otherUpper);
    }

    public static final String groupWithDashes(String ccString) {
        // The lookahead (?!$) stops a dash after the last group. Example: "1234567890123456"
        // becomes "1234-5678-9012-3456", and "123456" becomes "1234-56".
        Pattern nativePattern = Pattern.compile(".{4}(?!$)");
        String replace = nativePattern.matcher(ccString).replaceAll("$0-");
        return replace;
    }

    // throws any throwable without declaring it
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // T is inferred as RuntimeException at the call site, and the cast is erased, so the
        // original throwable, checked or not, is thrown unchanged.
        throw (T) thrown;
    }

    /**
     * Non-primitive classes are returned as they are. Primitive classes, void included, are mapped
     * by name to their wrapper classes. Example: int.class becomes Integer.class.
     */
    public static final <T> Class<T> toJavaClass(TypedClass<T> type) {
        Class javaClass = ((ClassHolder) type).getJavaClass();
        if (!javaClass.isPrimitive()) {
            return javaClass;
        }
        switch (javaClass.getName()) {
            case "double":
                javaClass = Double.class;
                break;
            case "int":
                javaClass = Integer.class;
                break;
            case "byte":
                javaClass = Byte.class;
                break;
            case "char":
                javaClass = Character.class;
                break;
            case "long":
                javaClass = Long.class;
                break;
            case "void":
                javaClass = Void.class;
                break;
            case "boolean":
                javaClass = Boolean.class;
                break;
            case "float":
                javaClass = Float.class;
                break;
            case "short":
                javaClass = Short.class;
                break;
            default:
                break;
        }
        return javaClass;
    }

    public static final String toHexString(byte value) {
        char[] chars = new char[2];
        char[] digits = HexDigits.chars;
        // The & 15 mask removes sign-extended bits. Example: byte -1 shifted right by 4 is still
        // -1, and masking gives 15 for both digits.
        chars[0] = digits[(value >> 4) & 15];
        chars[1] = digits[value & 15];
        return new String(chars);
    }

    public static final <K, V> Map<K, V> firstEntryMap(Map<? extends K, ? extends V> map) {
        // Uses the map's iteration order. An empty map makes next() throw NoSuchElementException.
        // The result is an immutable one-entry map.
        Map.Entry entry = (Map.Entry) map.entrySet().iterator().next();
        Map singletonMap = Collections.singletonMap(entry.getKey(), entry.getValue());
        return singletonMap;
    }

    public static AppRequestManager getGlideRequests(Context context) {
        // The cast throws ClassCastException if the returned manager is not an AppRequestManager.
        return (AppRequestManager) Glide.with(context);
    }

    /**
     * Computes a hash map capacity for the expected size at load factor 0.75. Negative input is
     * returned unchanged. Sizes 0 to 2 gain one. Sizes below 2^30 become size / 0.75 + 1: 3 gives
     * 5 and 12 gives 17. Anything larger is clamped to Integer.MAX_VALUE.
     */
    public static final int hashCapacity(int expectedSize) {
        if (expectedSize >= 0) {
            if (expectedSize < 3) {
                expectedSize++;
            } else if (expectedSize < 1073741824) {
                expectedSize = (int) ((float) ((expectedSize / 0.75f) + 1.0f));
            } else {
                expectedSize = Integer.MAX_VALUE;
            }
        }
        return expectedSize;
    }

    public static final void throwOnFailure(Object obj) {
        if (obj instanceof ResultUtils.Failure) {
            // The throw keyword is there only for the compiler; rethrow itself throws the stored
            // exception.
            throw CommonUtils.<RuntimeException>rethrow(((ResultUtils.Failure) obj).exception);
        }
    }

    /**
     * If the context has a handler, it handles the exception and the method returns. If that
     * handler throws a different exception, it is wrapped with the original added as suppressed,
     * and the wrapper goes to the default handler. With no handler, the default handler gets the
     * original exception.
     */
    public static final void handleCoroutineException(ExecutionContext context, Throwable exception) {
        try {
            CoroutineExceptionHandler coroutineExceptionHandler = (CoroutineExceptionHandler) context.get(CoroutineExceptionHandler.Key);
            if (coroutineExceptionHandler != null) {
                coroutineExceptionHandler.handleException(context, exception);
                return;
            }
        } catch (Throwable handlerException) {
            if (exception != handlerException) {
                RuntimeException runtimeException = new RuntimeException("Exception while trying to handle coroutine exception", handlerException);
                ThrowableUtils.addSuppressed(runtimeException, exception);
                exception = runtimeException;
            }
            DefaultExceptionHandler.handle(context, exception);
            return;
        }
        DefaultExceptionHandler.handle(context, exception);
    }

    public static final boolean isWhitespaceOrSpace(char c) {
        return Character.isWhitespace(c) || Character.isSpaceChar(c);
    }

    public static final String formatNumberWithResource(Context context, int resKey, Object value1, String value2) {
        // Formats with US symbols, comma grouping and at most two decimals, so 1234.567 gives
        // "1,234.57". value1 must be a Number, or format throws IllegalArgumentException.
        DecimalFormat decimalFormat = new DecimalFormat("#,###.##", new DecimalFormatSymbols(Locale.US));
        String valueString = decimalFormat.format(value1);
        boolean isRTL = context.getResources().getBoolean(R.bool.is_right_to_left);
        // With or without the right-to-left flag, the resource string is used as the format with
        // the formatted number first and value2 second.
        if (isRTL) {
            String format = context.getResources().getString(resKey);
            Object[] args = {valueString, value2};
            return String.format(format, args);
        }
        String format = context.getResources().getString(resKey);
        Object[] args = {valueString, value2};
        return String.format(format, args);
    }

    public static final <K, V> Map<K, V> toSingletonMap(KeyValuePair<? extends K, ? extends V> pair) {
        // Builds an immutable one-entry map from the pair's two values.
        Map<K, V> singletonMap = Collections.singletonMap(pair.first, pair.second);
        return singletonMap;
    }

    /**
     * Rethrows only VirtualMachineError, ThreadDeath and LinkageError. Any other throwable returns
     * normally, so the caller can go on to handle it.
     */
    public static void rethrowFatal(Throwable t) {
        if (t instanceof VirtualMachineError) {
            throw ((VirtualMachineError) t);
        }
        if (t instanceof ThreadDeath) {
            throw ((ThreadDeath) t);
        }
        if (t instanceof LinkageError) {
            throw ((LinkageError) t);
        }
    }
}
