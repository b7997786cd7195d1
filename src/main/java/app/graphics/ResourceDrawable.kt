package app.graphics

import android.content.res.Resources
import android.graphics.drawable.Drawable
import androidx.core.content.res.ResourcesCompat

/** A drawable resource for the given theme (null: no theme). */
object ResourceDrawable {
    @JvmStatic
    fun create(resources: Resources, drawableRes: Int, theme: Resources.Theme?): Drawable? =
        ResourcesCompat.getDrawable(resources, drawableRes, theme)
}
