/*
 * Reacts to LiveData-style updates for the enhanced evaluation screen, and caseIndex picks which
 * single stream an instance handles and how it casts the value. Case 0 loads an Order into the
 * item adapter and shows the store or delivery rating group and the item list, based on the
 * activity's rating strings. Cases 1, 2 and 4 take Boolean flags that toggle the loading bar, the
 * error view and the submit button. Cases 3 and 5 hide the keyboard after a submit, then either
 * prompt or thank the user and close, or show a connection error. Every branch reaches views
 * through activity.findViewById, so it relies on the activity's layout holding these ids.
 */
package evaluation

import android.view.View
import android.widget.ProgressBar
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import app.listeners.DialogHelper
import app.ui.ViewHelper
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import com.garritra.models.EvaluationType
import com.garritra.models.Order
import com.garritra.models.OrderItem
import com.garritra.ui.enhancedEvaluation.EnhancedEvaluationActivity
import com.garritra.widget.EnhancedEvaluationRadioGroup

/**
 * Values arrive as Any?, so each branch casts to the type its caseIndex expects, and a value of
 * another type makes the cast throw.
 */
class EnhancedEvaluationObserver(val activity: EnhancedEvaluationActivity, val caseIndex: Int) :
    Observer<Any?> {
    override fun onChanged(objectResult: Any?) {
        // Indexes 0 to 5 each have their own branch, and any other index ends in onBackPressed.
        when (caseIndex) {
            0 -> {
                val optionalOrder: Order = objectResult as Order
                val items = optionalOrder.items
                // items?.isEmpty() == false holds only for a non-null, non-empty list, so a null
                // or empty item list leaves the adapter's current rows in place.
                if (items?.isEmpty() == false) {
                    activity.adapter.replaceItems(items as ArrayList<OrderItem>)
                }
                val deliveryAddress = optionalOrder.deliveryAddress
                // A non-null delivery address shows the delivery rating group and hides the store
                // group, and a null address does the reverse.
                val isDeliveryEvaluation = deliveryAddress != null
                if (isDeliveryEvaluation) {
                    activity.findViewById<EnhancedEvaluationRadioGroup>(R.id.storeEvaluationGroup).visibility =
                        View.GONE
                    activity.findViewById<EnhancedEvaluationRadioGroup>(R.id.deliveryEvaluationGroup).visibility =
                        View.VISIBLE
                } else {
                    activity.findViewById<EnhancedEvaluationRadioGroup>(R.id.storeEvaluationGroup).visibility =
                        View.VISIBLE
                    activity.findViewById<EnhancedEvaluationRadioGroup>(R.id.deliveryEvaluationGroup).visibility =
                        View.GONE
                }
                if (activity.rating == EvaluationType.POSITIVE.toString() && activity.deliveryRating == EvaluationType.NEGATIVE.toString() || activity.deliveryRating == EvaluationType.NEUTRAL.toString()) {
                    activity.findViewById<TextView>(R.id.evaluationTitle).visibility = View.GONE
                    activity.findViewById<RecyclerView>(R.id.foodItemRecyclerView).visibility = View.GONE
                }
                // A NEGATIVE or NEUTRAL rating shows the item title and list when the delivery
                // rating is NEGATIVE, NEUTRAL or the empty string, e.g. rating NEUTRAL with
                // deliveryRating "".
                if ((activity.rating == EvaluationType.NEGATIVE.toString() || activity.rating == EvaluationType.NEUTRAL.toString()) && (activity.deliveryRating == EvaluationType.NEGATIVE.toString() || activity.deliveryRating == EvaluationType.NEUTRAL.toString() || activity.deliveryRating == "")) {
                    activity.findViewById<TextView>(R.id.evaluationTitle).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.foodItemRecyclerView).visibility = View.VISIBLE
                }
                // This runs after the address check, so with a NEGATIVE or NEUTRAL rating and a
                // POSITIVE delivery rating it overrides that check: both rating groups, the
                // service title and the other-aspects field and title are hidden, and only the
                // item title and list stay visible.
                if ((activity.rating == EvaluationType.NEGATIVE.toString() || activity.rating == EvaluationType.NEUTRAL.toString()) && activity.deliveryRating == EvaluationType.POSITIVE.toString()) {
                    activity.findViewById<TextView>(R.id.evaluationTitle).visibility = View.VISIBLE
                    activity.findViewById<RecyclerView>(R.id.foodItemRecyclerView).visibility = View.VISIBLE
                    activity.findViewById<EnhancedEvaluationRadioGroup>(R.id.storeEvaluationGroup).visibility =
                        View.GONE
                    activity.findViewById<EnhancedEvaluationRadioGroup>(R.id.deliveryEvaluationGroup).visibility =
                        View.GONE
                    activity.findViewById<TextView>(R.id.serviceEvaluationTitle).visibility =
                        View.GONE
                    activity.findViewById<TextInputEditText>(R.id.otherAspectsValue).visibility =
                        View.GONE
                    activity.findViewById<TextView>(R.id.otherAspectsTitle).visibility =
                        View.GONE
                }
                // The submit listener is attached each time an order arrives, using
                // EvaluationClickListener with index 2.
                activity.findViewById<AppCompatTextView>(R.id.evaluateUsBtn).setOnClickListener(
                    EvaluationClickListener(
                        activity,
                        2
                    )
                )
            }

            1 -> {
                // true hides the error view before showing the progress bar, and false only hides
                // the bar, leaving the error view as it is.
                if (objectResult as Boolean) {
                    activity.findViewById<View>(R.id.enhancedErrorView).visibility = View.GONE
                    activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.VISIBLE
                } else {
                    activity.findViewById<ProgressBar>(R.id.progressBar).visibility = View.GONE
                }
            }

            2 -> {
                // true hides both rating groups and the item list, wires the retry button with
                // EvaluationClickListener index 1, then shows the error view, and false only hides
                // that view.
                if (objectResult as Boolean) {
                    activity.findViewById<EnhancedEvaluationRadioGroup>(R.id.storeEvaluationGroup).visibility =
                        View.GONE
                    activity.findViewById<EnhancedEvaluationRadioGroup>(R.id.deliveryEvaluationGroup).visibility =
                        View.GONE
                    activity.findViewById<RecyclerView>(R.id.foodItemRecyclerView).visibility =
                        View.GONE
                    val errorView = activity.findViewById<View>(R.id.enhancedErrorView)

                    activity.findViewById<AppCompatTextView>(R.id.errorBtn).setOnClickListener(
                        EvaluationClickListener(
                            activity,
                            1
                        )
                    )
                    errorView.visibility = View.VISIBLE
                } else {
                    activity.findViewById<View>(R.id.enhancedErrorView).visibility = View.GONE
                }
            }

            3 -> {
                // The cast is nullable, so a null type takes the else branch and thanks the user
                // and closes the screen, the same as a non-positive result.
                val evaluationType = objectResult as EvaluationType?

                ViewHelper.hideKeyboard(activity.findViewById<TextInputEditText>(R.id.otherAspectsValue))
                if (evaluationType == EvaluationType.POSITIVE) {
                    // Only a POSITIVE result prompts for an app rating, and this branch does not
                    // finish the activity.
                    DialogHelper
                        .promptRateApp(activity)
                } else {
                    Toast.makeText(
                        activity.applicationContext,
                        activity.getString(R.string.evaluation_thanks),
                        Toast.LENGTH_SHORT
                    )
                        .show()
                    activity.finish()
                }
            }

            // true disables the submit button, clears its text and shows its progress bar, and
            // false hides the bar, restores the evaluate_us text and enables the button again.
            4 -> if (objectResult as Boolean) {
                activity.findViewById<AppCompatTextView>(R.id.evaluateUsBtn).isEnabled =
                    false
                activity.findViewById<AppCompatTextView>(R.id.evaluateUsBtn).text =
                    ""
                activity.findViewById<ProgressBar>(R.id.enhancedEvaluateProgressBar).visibility =
                    View.VISIBLE
            } else {
                activity.findViewById<ProgressBar>(R.id.enhancedEvaluateProgressBar).visibility =
                    View.GONE
                activity.findViewById<AppCompatTextView>(R.id.evaluateUsBtn).text =
                    activity.getString(R.string.evaluate_us)
                activity.findViewById<AppCompatTextView>(R.id.evaluateUsBtn).isEnabled =
                    true
            }

            5 -> {
                ViewHelper.hideKeyboard(activity.findViewById<TextInputEditText>(R.id.otherAspectsValue))
                // Only true opens the connection error dialog, and false only hides the keyboard.
                if (objectResult as Boolean) {
                    DialogHelper.showInfoDialog(
                        activity,
                        null,
                        activity.getString(R.string.error_evaluation_connection),
                        null
                    )
                }
            }

            else -> {
                objectResult as Boolean?
                activity.onBackPressed()
            }
        }
    }
}
