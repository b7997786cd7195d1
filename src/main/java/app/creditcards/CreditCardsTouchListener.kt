/*
 * Highlights the e-wallet row while a finger is down; on release or cancel the highlight follows
 * whether the default checkbox is checked, so a chosen e-wallet stays marked.
 */
package app.creditcards

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.garritra.ui.profileDetails.profileCards.ProfileCreditCardsActivity

/** Pressing the e-wallet row highlights it while the finger is down. */
class CreditCardsTouchListener(private val activity: ProfileCreditCardsActivity) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> activity.setEwalletHighlighted(true)
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL ->
                activity.setEwalletHighlighted(activity.findViewById<androidx.appcompat.widget.AppCompatCheckedTextView>(com.garritra.R.id.ewalletDefaultCheckbox).isChecked)
        }
        // Returning false leaves the touch unconsumed, so the row's own click handling still runs.
        return false
    }
}
