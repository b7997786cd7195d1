/*
 * Static helpers with no shared state: closing a resource without hiding an earlier error, drawing
 * a random int from an inclusive range, wrapping and unwrapping failure results, rounding up to a
 * power of two and trimming leading dashes.
 */
package coroutines;

import core.ResultUtils;
import core.Unit;

import java.io.Closeable;
import java.io.IOException;

import functions.Function1;

import errors.ThrowableUtils;

import completion.CallbackResult;
import completion.Failure;

import continuations.Continuation;

import random.RandomBase;

import app.ranges.IntRange;

import results.UtilsKt;

public class CoroutineUtils {

    /**
     * Given an earlier error th, a failure in close is attached to th as suppressed, so th stays
     * the error the caller reports; with no earlier error, close exceptions propagate.
     */
    public static final void closeFinally(Closeable closeable, Throwable th) throws IOException {
        if (closeable != null) {
            if (th == null) {
                closeable.close();
                return;
            }
            try {
                closeable.close();
            } catch (Throwable th2) {
                ThrowableUtils.addSuppressed(th, th2);
            }
        }
    }

    public static final int randomIntInRange(RandomBase random, IntRange intRange) {
        if (intRange.isEmpty()) {
            throw new IllegalArgumentException("Cannot get random in empty range: " + intRange);
        }
        int i2 = intRange.last;
        if (i2 < Integer.MAX_VALUE) {
            // The inclusive last becomes an exclusive bound, so the range 1..6 calls
            // nextIntInRange(1, 7).
            return random.nextIntInRange(intRange.first, i2 + 1);
        }
        int i3 = intRange.first;
        // upper bound is exclusive, so shift the range down by one when it ends at MAX_VALUE
        if (i3 > Integer.MIN_VALUE) {
            return random.nextIntInRange(i3 - 1, i2) + 1;
        }
        // Only the full range MIN_VALUE..MAX_VALUE reaches here, and there every int is allowed.
        return random.nextInt();
    }

    public static final <T> Object unwrapResult(Object obj, Continuation<? super T> continuation) {
        return obj instanceof Failure ? UtilsKt.createFailure(((Failure) obj).cause) : obj;
    }

    public static int nextPowerOfTwo(int i2) {
        // Shifts 1 past the highest set bit of i2 - 1: 5 gives 4 and then 8, 8 gives 7 and then 8,
        // and 1 gives 0 and then 1.
        return 1 << (32 - Integer.numberOfLeadingZeros(i2 - 1));
    }

    public static String stripDashes(String str) {
        if (str == null) {
            return null;
        }
        // Only one prefix is removed, and the double dash is checked first, so --name and -n give
        // name and n while ---x gives -x.
        if (str.startsWith("--")) {
            str = str.substring(2, str.length());
        } else if (str.startsWith("-")) {
            str = str.substring(1, str.length());
        }
        return str;
    }

    public static final <T> Object mapResult(Object obj, Function1<? super Throwable, Unit> function1) {
        Throwable a = ResultUtils.exceptionOrNull(obj);
        if (a == null) {
            return function1 != null ? new CallbackResult(obj, function1) : obj;
        }
        return new Failure(a, false, 2);
    }

}
