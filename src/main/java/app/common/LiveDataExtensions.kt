/*
 * Gives Java callers a static route to LiveData.observe and turns drawable resources into map
 * marker icons for both Google and Huawei maps. Every icon method goes through bitmap, which
 * renders the drawable into a new ARGB_8888 bitmap; each map library's factory then wraps that
 * bitmap.
 */
package app.common

import android.content.Context
import android.graphics.Bitmap
import android.graphics.Canvas
import androidx.core.content.ContextCompat
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer

/** Observing a LiveData from Java and Kotlin alike, and map marker icons made from drawable resources. */
object LiveDataExtensions {
    @JvmStatic
    fun <T> observe(liveData: LiveData<T>, owner: LifecycleOwner, observer: Observer<in T>) = liveData.observe(owner, observer)

    /** The drawable at its intrinsic size, drawn into a bitmap. */
    @JvmStatic
    fun bitmap(context: Context, drawableRes: Int): Bitmap {
        // Throws NullPointerException when the resource gives no drawable.
        val drawable = ContextCompat.getDrawable(context, drawableRes)!!
        // Drawables without an intrinsic size report -1, and createBitmap rejects sizes below 1,
        // so such a drawable gets a 1x1 bitmap.
        val bitmap = Bitmap.createBitmap(drawable.intrinsicWidth.coerceAtLeast(1), drawable.intrinsicHeight.coerceAtLeast(1), Bitmap.Config.ARGB_8888)
        // A drawable draws only within its bounds, so without this call the bitmap would stay
        // blank.
        drawable.setBounds(0, 0, bitmap.width, bitmap.height)
        drawable.draw(Canvas(bitmap))
        return bitmap
    }

    @JvmStatic
    fun bitmapDescriptor(context: Context, drawableRes: Int): com.google.android.gms.maps.model.BitmapDescriptor =
        com.google.android.gms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap(context, drawableRes))

    /**
     * Same result as bitmapDescriptor, as is googleBitmapDescriptor; hmsIcon likewise matches
     * huaweiBitmapDescriptor.
     */
    @JvmStatic
    fun gmsIcon(context: Context, drawableRes: Int) = bitmapDescriptor(context, drawableRes)

    @JvmStatic
    fun googleBitmapDescriptor(context: Context, drawableRes: Int) = bitmapDescriptor(context, drawableRes)

    @JvmStatic
    fun huaweiBitmapDescriptor(context: Context, drawableRes: Int): com.huawei.hms.maps.model.BitmapDescriptor =
        com.huawei.hms.maps.model.BitmapDescriptorFactory.fromBitmap(bitmap(context, drawableRes))

    @JvmStatic
    fun hmsIcon(context: Context, drawableRes: Int) = huaweiBitmapDescriptor(context, drawableRes)
}
