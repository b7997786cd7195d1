package app.orders3

import android.widget.CompoundButton
import androidx.appcompat.widget.SwitchCompat
import com.garritra.R
import com.garritra.models.EvaluationType

/**
 * The thumbs down (kind 0) and thumbs up (kind 1) switches of an item's evaluation row: checking
 * one unchecks the other and reports the item's rating; unchecking the chosen one clears it.
 */
class ThumbsCheckedListener(private val holder: OrderItemHolder, private val kind: Int) :
    CompoundButton.OnCheckedChangeListener {

    override fun onCheckedChanged(button: CompoundButton, isChecked: Boolean) {
        val otherId = if (kind == 0) R.id.thumbsUp else R.id.thumbsDown
        val other = holder.containerView.findViewById<SwitchCompat>(otherId)
        val id = holder.orderItem.id ?: return
        if (isChecked) {
            other.isChecked = false
            val type = if (kind == 0) EvaluationType.NEGATIVE else EvaluationType.POSITIVE
            holder.listener.onRatingSelected(id, type, null)
        } else if (!other.isChecked) {
            holder.listener.onRatingSelected(id, null, null)
        }
    }
}
