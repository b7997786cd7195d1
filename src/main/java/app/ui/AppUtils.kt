/*
 * Helpers for UI code: they format dates and times for display, offer small list and exception
 * utilities and text-field helpers, and turn a suspend lambda with a receiver into a continuation
 * that can be started. Each date helper builds its own SimpleDateFormat per call, mostly with
 * Locale.US so digits stay Latin. convertMinutesToTime shifts a minute count between two time
 * zones and passes the result to time12 for 12-hour display. The coroutine helper keeps a
 * per-instance label, so the lambda runs once and a later resume raises an error.
 */
package app.ui

import android.content.res.ColorStateList
import android.text.InputFilter
import android.text.format.DateUtils
import androidx.core.content.ContextCompat
import app.util.CommonUtils.throwOnFailure
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout
import jm.BaseContinuationImpl
import jm.ContinuationImpl
import jm.RestrictedContinuationImpl
import wm.DefaultScreenModel
import wm.ScreenArgs
import wm.ScreenModel
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Collections
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * The color argument is a color resource id, not a color value; it is resolved through the
 * layout's context and wrapped in a single-state ColorStateList, so every helper-text state gets
 * the same color.
 */
fun TextInputLayout.setHelperColor(color: Int) {
    setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

/**
 * The receiver is never read, so this can be called on a null ScreenArgs and still returns a new
 * DefaultScreenModel built with null.
 */
fun ScreenArgs?.newDefaultModel(): ScreenModel {
    return DefaultScreenModel(null)
}

/**
 * Creates a coroutine from this suspend function with the given [receiver] and [completion],
 * without intercepting it. A fresh continuation is returned on every call.
 */
public fun <R, T> (suspend R.() -> T).createCoroutine(
        receiver: R,
        completion: Continuation<T>
): Continuation<Unit> {
    // A compiled suspend lambda is already a BaseContinuationImpl, so its own create builds the
    // bound continuation from receiver and completion.
    return if (this is BaseContinuationImpl) {
        create(receiver, completion)
    } else {
        val context = completion.context
        // Plain suspend lambdas are wrapped in a continuation that invokes them once on the first resume
        if (context === EmptyCoroutineContext) {
            // With an empty context the restricted base takes only the completion; the other
            // branch hands completion's context to ContinuationImpl so the new continuation
            // reports it.
            object : RestrictedContinuationImpl(completion as Continuation<Any?>) {
                /**
                 * State of this continuation: 0 before the first resume, 1 once the lambda has
                 * been invoked with this object as its continuation, 2 after the final value has
                 * been passed through; any resume after that reaches the error branch.
                 */
                var label = 0

                override fun invokeSuspend(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            throwOnFailure(result)
                            (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        // Reached when the lambda suspended earlier and has now resumed this
                        // object with its outcome; the value is returned unchanged to complete the
                        // coroutine.
                        1 -> {
                            label = 2
                            throwOnFailure(result)
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        } else {
            // Same three-state machine as above, differing only in the base class and the context
            // it carries.
            object : ContinuationImpl(completion as Continuation<Any?>, context) {
                var label = 0

                override fun invokeSuspend(result: Any?): Any? =
                    when (label) {
                        0 -> {
                            label = 1
                            throwOnFailure(result)
                            (this@createCoroutine as Function2<R, Continuation<T>, Any?>).invoke(receiver, this)
                        }
                        1 -> {
                            label = 2
                            throwOnFailure(result)
                            result
                        }
                        else -> error("This coroutine had already completed")
                    }
            }
        }
    }
}

inline fun relativeTimeText(date: Date): CharSequence {
    // The last argument is the minimum resolution in milliseconds, so even spans of a few seconds
    // are reported instead of being rounded to minutes; the reference time is the current device
    // clock.
    return DateUtils.getRelativeTimeSpanString(date.time, Calendar.getInstance().timeInMillis, 1L)
}

/**
 * Only ContinuationImpl instances are intercepted; any other continuation is returned unchanged.
 */
inline fun <T> Continuation<T>.interceptedContinuation(): Continuation<T> =
        (this as? ContinuationImpl)?.intercepted() ?: this

/** Returns a list containing only [element]. */
public inline fun <T> singletonListOf(element: T): List<T> = Collections.singletonList(element)

/** Returns a list containing all elements of the [elements] that are not null. */
public inline fun <T : Any> nonNullListOf(vararg elements: T?): List<T> = elements.filterNotNull()

/**
 * Size 0 gives the shared empty list and size 1 gives an immutable singleton of that element; a
 * list of two or more is returned as is, not copied.
 */
inline fun <T> List<T>.normalizeList(): List<T> {
    return when (size) {
        0 -> emptyList()
        1 -> singletonListOf(get(0))
        else -> this
    }
}

/**
 * Assigning a one-element array replaces every filter already on the field, so any other input
 * filters are dropped.
 */
fun TextInputEditText.setMaxLength(length: Int) {
    val fArray = arrayOfNulls<InputFilter>(1)
    fArray[0] = InputFilter.LengthFilter(length)
    filters = fArray as Array<InputFilter>
}

/**
 * Only VirtualMachineError (such as OutOfMemoryError), ThreadDeath and LinkageError are rethrown;
 * every other throwable is ignored, so the caller goes on handling it.
 */
inline fun rethrowIfFatal(exception: Throwable) {
    when (exception) {
        is VirtualMachineError,
        is ThreadDeath,
        is LinkageError -> throw exception
        else -> {
        }
    }
}

inline fun throwIndexOverflow(): Nothing = throw ArithmeticException("Index overflow has happened.")

//Converting Date to String US
fun Date.rmFormatDateUS(): String {
    // The pattern puts the month first. Locale.US keeps the digits Latin whatever the device
    // language is.
    val sdf = SimpleDateFormat("MM/dd/yyyy", Locale.US)
    return sdf.format(this)
}

fun Date.formatDate(): String {
    val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.US)
    return sdf.format(this)
}

fun Date.formatDate(isArabic: Boolean): String {
    // Arabic mode only reorders the fields, year first, while Locale.US still keeps Latin digits.
    var pattern = "dd/MM/yyyy"
    if(isArabic)
        pattern = "yyyy/MM/dd"
    val sdf = SimpleDateFormat(pattern, Locale.US)
    return sdf.format(this)
}

fun Int.convertMinutesToTime(): String {
    // Difference in minutes between the Riyadh offset and the device offset
    val date = Date()
    val defaultTimeZone = Calendar.getInstance().timeZone
    val riyadhTimeZone = TimeZone.getTimeZone("Asia/Riyadh")
    // DST is checked for the current moment, so the shift follows whichever offsets apply right
    // now, not on the day the minutes refer to.
    val defaultDstSavings = if (defaultTimeZone.inDaylightTime(date)) defaultTimeZone.dstSavings else 0
    val riyadhDstSavings = if (riyadhTimeZone.inDaylightTime(date)) riyadhTimeZone.dstSavings else 0
    val defaultOffset = defaultTimeZone.rawOffset + defaultDstSavings
    val riyadhOffset = riyadhTimeZone.rawOffset + riyadhDstSavings
    // Example: device at UTC with no DST and Riyadh at +3h gives 10,800,000 − 0 ms, which is
    // 10,800 s, and an adjustment of 180 minutes.
    val adjustmentSeconds = ((riyadhOffset - defaultOffset)/1000).toLong()
    val adjustment: Int = TimeUnit.SECONDS.toMinutes(adjustmentSeconds).toInt()
    val adjustedInMinutes = this - adjustment
    val sdf = SimpleDateFormat("mm", Locale.US)
    // The default lenient parsing reads the whole number as minutes and rolls it over into hours
    // past local midnight. Continuing the example, a receiver of 600 becomes 420, which parses as
    // 07:00 and is shown as "07:00 AM" in an English locale.
    val dt = sdf.parse("$adjustedInMinutes")
    return dt!!.time12()
}

/**
 * Hours and minutes use Locale.US and the 12-hour "hh" field. The AM/PM marker uses the device
 * locale, so it is translated while the digits stay Latin.
 */
fun Date.time12(): String {
    val amPmSdf = SimpleDateFormat("a", Locale.getDefault())
    val hmSdf = SimpleDateFormat("hh:mm", Locale.US)
    return "${hmSdf.format(this)} ${amPmSdf.format(this)}"
}

fun Date.formatDateIso(): String {
    // The 'T' is a quoted literal; the date is day first and the time uses the 24-hour HH field.
    val sdf = SimpleDateFormat("dd/MM/yyyy'T'HH:mm:ss", Locale.US)
    return sdf.format(this)
}
