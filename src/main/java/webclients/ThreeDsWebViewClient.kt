package webclients

import android.app.Activity
import com.garritra.ui.webView.WebViewActivity
import com.garvatro.android_sdk.threeds.ThreedsWebViewClient

/**
 * The 3-D Secure page of a payment or top-up: its outcome goes back to the caller as RESULT_DATA
 * "success" or "failure", with the THREE_DS_ID and TRANSACTION_ID extras the caller sent.
 */
class ThreeDsWebViewClient(activity: WebViewActivity) : ThreedsWebViewClient({ success ->
    activity.setResult(Activity.RESULT_OK, activity.intent.putExtra("RESULT_DATA", if (success) "success" else "failure"))
    activity.finish()
})
