// Stands in for the Kotlin Android Extensions synthetic views of layout activity_web_view:
// each id the code reads, looked up on an Activity.
package kotlinx.android.synthetic.main.activity_web_view

import android.app.Activity
import android.webkit.WebView
import androidx.appcompat.widget.Toolbar
import com.garritra.R

val Activity.toolbar: Toolbar get() = findViewById<Toolbar>(R.id.toolbar)!!
val Activity.webView: WebView get() = findViewById<WebView>(R.id.webView)!!
