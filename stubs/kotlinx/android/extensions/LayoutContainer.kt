// Stands in for kotlinx.android.extensions.LayoutContainer (Kotlin Android Extensions runtime):
// a holder that exposes the view its synthetic view properties are looked up in.
package kotlinx.android.extensions

import android.view.View

interface LayoutContainer {
    val containerView: View?
}
