// Stands in for AndroidX core-splashscreen's Impl31 (shrunk name), used on API 31 and preview builds.
package j0

import android.app.Activity

class d_2(activity: Activity) : b_2(activity)
