// Stands in for AndroidX core-splashscreen's legacy Impl (shrunk name), used before API 31.
package j0

import android.app.Activity

class c_2(activity: Activity) : b_2(activity)
