/*
 * Builds the app's custom dialogs from inflated layouts using the FragmentDialogStyle theme, and
 * holds the rate-app timing logic. Each show method casts its Context to Activity to get a layout
 * inflater. It then wires button listeners to the created AlertDialog and calls show(). Shared
 * state lives in the UserManager instance. The evaluation flags decide whether the last-order
 * dialog is due. The rate-dialog flag and the stored "later" time decide whether promptRateApp
 * shows the rating dialog or a thanks toast. The rating dialog's three buttons write back into
 * that state through rateApp, noRateApp and laterRateApp.
 */
package app.listeners

import android.app.Activity
import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.TextView
import android.widget.Toast
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.widget.AppCompatTextView
import androidx.lifecycle.r_2
import app.analytics2.AnalyticsTracker
import app.callbacks.CheckoutViewModel
import app.common.CommonUtils
import app.session.UserManager
import checkout.DialogClickListener
import com.google.android.material.textfield.TextInputEditText
import com.garritra.R
import com.garritra.models.CreditCard
import com.garritra.models.Order
import com.garritra.models.OrderType
import com.garritra.models.Reward
import com.garritra.ui.enhancedEvaluation.EnhancedEvaluationActivity
import logging.Logger
import java.util.Locale

object DialogHelper {

    /**
     * Gives Java callers a plain field for the singleton, alongside the INSTANCE field Kotlin
     * generates.
     */
    @JvmField val instance = this

    /**
     * Fills a confirmation layout that is already inflated. The view must contain all four ids; if
     * one is missing, findViewById returns null and the call throws. A null title, message or
     * address leaves that text empty.
     */
    fun setConfirmationDialogContent(
            view: View,
            address: String?,
            iconRes: Int,
            title: String?,
            message: String?
    ) {
        view.findViewById<ImageView>(R.id.confirmationDialogIcon).setImageResource(iconRes)
        view.findViewById<TextView>(R.id.confirmationDialogTitleTxt).text = title
        view.findViewById<TextView>(R.id.confirmationDialogMessageTxt).text = message
        view.findViewById<TextView>(R.id.confirmationDialogAddressTxt).text = address
    }

    fun showCvvDialog(
            context: Context,
            card: CreditCard?,
            onOkClick: (cvv: String) -> Unit
    ) {
        val dialogBuilder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        dialogBuilder.setCancelable(true)

        // The cast throws ClassCastException for a non-Activity context, and nothing here catches
        // it, unlike in showInfoDialog.
        val inflater = (context as Activity).layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_cvc, null)

        // Without a card, the subtitle keeps the layout's text. With a card, lastFour, brand and
        // expiry are joined by single spaces and inserted into the card_with_colon format.
        card?.let {
            val cardInfo = "${it.lastFour} ${it.brand} ${it.expiry}"
            dialogView.findViewById<TextView>(R.id.subtitleCVV).text =
                String.format(context.getString(R.string.card_with_colon), cardInfo)
        }

        dialogBuilder.setView(dialogView)


        dialogView.findViewById<TextInputEditText>(R.id.cvvInput).addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            // Re-reads the field after every edit and enables OK only at three or more characters,
            // so a two-digit entry keeps it disabled. The state before any edit comes from the
            // layout.
            override fun afterTextChanged(s: Editable) {
                dialogView.findViewById<AppCompatTextView>(R.id.okButton)
                    .isEnabled = dialogView.findViewById<TextInputEditText>(R.id.cvvInput)
                    .editableText.length >= 3
            }

        })

        // The dialog is created before the OK listener is attached, so the listener can be given a
        // reference to it.
        val dialog = dialogBuilder.create()

        dialogView.findViewById<AppCompatTextView>(R.id.okButton).setOnClickListener(
            @Suppress("UNCHECKED_CAST") DialogClickListener(onOkClick as (String?) -> Unit, dialogView, dialog)
        )

        dialog.show()
    }

    fun showInfoDialog(
            context: Context, title: String? = null, message: String, onOkClick: (() -> Unit)? = null) {
        // Any exception while building or showing the dialog, including a non-Activity context, is
        // logged and swallowed. The caller then gets no dialog and no error.
        try {
            val dialogBuilder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
            dialogBuilder.setCancelable(true)

            val inflater = (context as Activity).layoutInflater
            val dialogView = inflater.inflate(R.layout.dialog_info, null)
            dialogBuilder.setView(dialogView)
            // This later call overrides setCancelable(true) above, so a back press or an outside
            // tap does not close this dialog.
            dialogBuilder.setCancelable(false)

            // The title view is made visible only for a non-empty title; otherwise it keeps the
            // visibility set in the layout.
            if (!title.isNullOrEmpty()) {
                dialogView.findViewById<TextView>(R.id.title).text = title
                dialogView.findViewById<TextView>(R.id.title).visibility = View.VISIBLE
            }

            dialogView.findViewById<TextView>(R.id.message).text = message

            val dialog = dialogBuilder.create()

            dialogView.findViewById<AppCompatTextView>(R.id.okBtn).setOnClickListener(
                DialogActionListener(onOkClick, dialog, 0)
            )

            dialog.show()
        } catch (e: Exception) {
            Logger.e(e, "DialogHelper::showCustomDialog()")
        }
    }

    /**
     * Shared settings store, read and written by the evaluation and rate-app logic below.
     */
    val settings: UserManager = UserManager.instance

    /**
     * True only when a user is logged in and both evaluation flags are set; any single false value
     * suppresses the dialog.
     */
    fun isLastOrderEvaluationPending(): Boolean = settings.isUserLoggedIn &&
            settings.isLastOrderEvaluationNeeded && settings.evaluationDialogNotDismissed

    fun showLastOrderEvaluationDialog(
            context: Context,
            lastOrder: r_2<Order>,
            onShowDetailsClick: (() -> Unit),
            viewModel: CheckoutViewModel
    ) {
        val dialogBuilder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        dialogBuilder.setCancelable(true)

        val inflater = (context as Activity).layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_last_order_evaluation, null)
        dialogBuilder.setView(dialogView)
        // Any dismissal, whether by a button, the back key or an outside tap, reaches the listener
        // holding the view model.
        dialogBuilder.setOnDismissListener(
            DismissViewModelListener(
                viewModel
            )
        )

        val dialog = dialogBuilder.create()

        // A null value or a non-delivery order takes the else branch. In that case the delivery
        // title and delivery rating group keep their layout visibility, and only the main rating
        // group gets a listener.
        if (lastOrder.value?.type() == OrderType.DELIVERY) {
            dialogView.findViewById<TextView>(R.id.deliveryTitle).visibility = View.VISIBLE
            dialogView.findViewById<RadioGroup>(R.id.deliveryRatingGroup).visibility = View.VISIBLE
            dialogView.findViewById<RadioGroup>(R.id.deliveryRatingGroup).setOnCheckedChangeListener(
                RatingChangeListener(dialogView, 0)
            )

            dialogView.findViewById<RadioGroup>(R.id.ratingGroup).setOnCheckedChangeListener(
                DeliveryRatingChangeListener(dialogView, dialog)
            )

            dialogView.findViewById<AppCompatTextView>(R.id.evaluateLastOrderBtn).setOnClickListener(
                RatingSubmitListener(dialogView, lastOrder, dialog, viewModel, context)
            )

        } else {

            dialogView.findViewById<RadioGroup>(R.id.ratingGroup).setOnCheckedChangeListener(
                RatingChangeListener(dialogView, 1)
            )


            dialogView.findViewById<AppCompatTextView>(R.id.evaluateLastOrderBtn).setOnClickListener(
                RatingSubmitListener(dialogView, lastOrder, viewModel, dialog, context)
            )
        }

        dialogView.findViewById<AppCompatTextView>(R.id.showDetailsBtn).setOnClickListener(
            DialogActionListener(onShowDetailsClick, dialog, 6)
        )

        // Clearing the flag before showing makes isLastOrderEvaluationPending return false from
        // here on. The dialog is then not offered again until the flag becomes true once more.
        settings.setEvaluationDialogNotDismissed(false)
        dialog.show()
        AnalyticsTracker.trackScreenView("Evaluation pop-up", null, null)
    }

    fun showNotAvailableItemsDialog(
            context: Context, text: String, onAddAnywayClick: () -> Unit) {
        val dialogBuilder = AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        dialogBuilder.setCancelable(true)

        val inflater = (context as Activity).layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_not_available_items, null)

        dialogView.findViewById<TextView>(R.id.message).text = text

        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()

        dialogView.findViewById<AppCompatTextView>(R.id.addBtn).setOnClickListener(
            DialogActionListener(onAddAnywayClick, dialog, 1)
        )
        dialogView.findViewById<AppCompatTextView>(R.id.cancelBtn).setOnClickListener(
            DismissDialogListener(dialog, 0)
        )

        dialog.show()
    }

    fun showRateAppDialog(
            context: Context,
            onRateClick: ((context: Context) -> Unit),
            onNoClick: () -> Unit,
            onLaterClick: () -> Unit) {
        val dialogBuilder =
            AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        dialogBuilder.setCancelable(true)

        val inflater = (context as Activity).layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_rate_app, null)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()

        dialogView.findViewById<AppCompatTextView>(R.id.okBtn).setOnClickListener(
            DialogClickListener(onRateClick, context, dialog)
        )
        dialogView.findViewById<AppCompatTextView>(R.id.noBtn)
            .setOnClickListener(
                DialogActionListener(onNoClick, dialog, 2)
            )
        dialogView.findViewById<AppCompatTextView>(R.id.laterBtn)
            .setOnClickListener(
                DialogActionListener(onLaterClick, dialog, 3)
            )
        dialog.show()
    }

    /**
     * The dialog needs both the flag and three days since the last "later" (none stored counts as
     * long ago); otherwise a thanks toast appears.
     */
    fun promptRateApp(context: Context) {
        val lastRateDialogDate = settings.lastDateOfRateDialog ?: 0L
        lastRateDialogDate.let {
            // The product is 259,200,000 ms, which fits in Int and is widened to Long by the
            // addition. For example, if "later" was chosen at time t, the dialog can return from t
            // + 259,200,000 onward.
            val futureRateDate = it + 1000 * 60 * 60 * 24 * 3 // three days after the last rate dialog

            if (settings.shouldShowRateDialog && System.currentTimeMillis() >= futureRateDate) {
                showRateAppDialog(context, this::rateApp, this::noRateApp, this::laterRateApp)
            } else {
                val text = context.getString(R.string.evaluation_thanks)
                Toast.makeText(context.applicationContext, text, Toast.LENGTH_SHORT).show()
                // Only an EnhancedEvaluationActivity is finished after the toast; any other caller
                // stays open.
                if (context is EnhancedEvaluationActivity) context.finish()
            }
        }
    }

    /**
     * Opening the store and declining both clear the flag for good, so later prompts fall through
     * to the toast. Choosing later only records the current time and leaves the flag set.
     */
    private fun rateApp(context: Context) {
        CommonUtils.openPlayStore(context)
        settings.setShouldShowRateDialog(false)
    }

    private fun noRateApp() {
        settings.setShouldShowRateDialog(false)
    }

    private fun laterRateApp() {
        settings.lastDateOfRateDialog = System.currentTimeMillis()
    }

    fun showRedeemConfirmationDialog(context: Context, reward: Reward,
                                     onConfirmRedeem: (redeemPoints: Int) -> Unit) {
        val dialogBuilder =
            AlertDialog.Builder(context, R.style.FragmentDialogStyle)
        dialogBuilder.setCancelable(true)

        val inflater = (context as Activity).layoutInflater
        val dialogView = inflater.inflate(R.layout.dialog_redeem_confirmation, null)
        dialogBuilder.setView(dialogView)
        val dialog = dialogBuilder.create()
        val locale = Locale.getDefault()
        // Only a default-locale language of "ar", in any letter case, selects nameAr; every other
        // language shows nameEn.
        val isArabic = locale.language.equals("ar", ignoreCase = true)
        dialogView.findViewById<TextView>(R.id.redeemConfirmationInfo).text = if (isArabic) reward.nameAr else reward.nameEn
        // The validity line appears only when expirationDays is non-null, with the day count
        // inserted into the string resource's format.
        reward.expirationDays?.let {
            dialogView.findViewById<TextView>(R.id.redeemExpirationInfo).apply {
                visibility = View.VISIBLE

                text = String.format(context.getString(R.string.loyalty_points_reward_validity_info), it)
            }
        }

        dialogView.findViewById<AppCompatTextView>(R.id.confirmRedeem).setOnClickListener(
            @Suppress("UNCHECKED_CAST") DialogClickListener(onConfirmRedeem as (Int?) -> Unit, reward, dialog)
        )

        dialogView.findViewById<AppCompatTextView>(R.id.cancelRedeem)
            .setOnClickListener(
                DismissDialogListener(dialog, 7)
            )
        dialog.show()
    }
}
