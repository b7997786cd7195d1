/*
 * View extensions for payment and checkout screens. They slide views in and out, fade them, load
 * images with Glide, and restyle option rows when they are selected. Each selection helper takes a
 * flag that sets the row's checkbox and chooses between an accent-filled style with white text and
 * a transparent style with grey or black text. Those helpers look up child views by fixed ids, so
 * the view they are called on must contain those children. Delivery times are formatted through
 * convertMinutesToTime and time12.
 */
package app.ui

import android.content.Context
import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.text.InputFilter
import android.view.View
import android.view.animation.Animation
import android.view.animation.TranslateAnimation
import android.widget.CheckBox
import android.widget.EditText
import android.widget.ImageView
import android.widget.TextView
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.appcompat.widget.AppCompatTextView
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.view.ViewCompat
import app.dispatch.ActionRunnable
import app.util.CommonUtils.getGlideRequests
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.google.android.material.textfield.TextInputLayout
import com.garritra.R
import java.util.Locale
import vk.DisposableBag

private val DEFAULT = DisposableBag(0)

fun View.animateVisibility(visible: Boolean) {
    // Showing uses slide code 100 and hiding uses 101.
    val mAnim = when (visible) {
        true -> {
            createSlideAnimation(this, 100).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        // The view becomes visible when the slide starts, so it can be seen rising
                        // into place.
                        this@animateVisibility.visibility = View.VISIBLE
                    }

                    override fun onAnimationEnd(animation: Animation?) {}

                    override fun onAnimationRepeat(animation: Animation?) {}
                })
            }
        }
        else -> {
            createSlideAnimation(this, 101).apply {
                setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationEnd(animation: Animation?) {
                        // The view is removed from layout only after the slide finishes, so the
                        // slide-out is drawn first.
                        this@animateVisibility.visibility = View.GONE
                    }

                    override fun onAnimationRepeat(animation: Animation?) {}

                    override fun onAnimationStart(animation: Animation?) {}
                })
            }
        }
    }
    // fillAfter keeps the end translation applied after the 500 ms run instead of snapping back.
    mAnim.duration = 500
    mAnim.fillAfter = true
    this.startAnimation(mAnim)
}

fun View.postLayout() {
    // View.post queues the ActionRunnable built for this view on the UI thread, so it runs after
    // the current message instead of right away.
    post(ActionRunnable(this))
}

/**
 * Codes 100 and 101 choose slide-in and slide-out. The distance is the view's height in pixels, or
 * 300 px when the view is not measured yet and reports 0. Example: a 240 px view with code 100
 * moves from y=240 to 0; an unmeasured one starts at 300. Any other code gives an animation that
 * does not move.
 */
fun createSlideAnimation(view: View, direction: Int): TranslateAnimation {
    val defaultDollarValue = 300.0f
    var height = defaultDollarValue
    val anim: TranslateAnimation
    anim = when (direction) {
        //Slide in from the bottom
        100 -> {
            if (view.height > 0) {
                height = view.height.toFloat()
            }
            TranslateAnimation(0.0f, 0f, height, 0f)
        }
        //Slide out to the bottom
        101 -> {
            if (view.height > 0) {
                height = view.height.toFloat()
            }
            TranslateAnimation(0.0f, 0f, 0f, height)
        }
        else -> TranslateAnimation(0.0f, 0f, 0.0f, 0.0f)
    }
    return anim
}

fun EditText.setInputMaxLength(length: Int) {
    // The existing filter array is replaced, so only this length limit remains on the field.
    val fArray = arrayOfNulls<InputFilter.LengthFilter>(1)
    fArray[0] = InputFilter.LengthFilter(length)
    filters = fArray as Array<InputFilter>
}

/**
 * Resolves the color with the context passed in rather than the layout's own.
 */
inline fun TextInputLayout.setHelperTextColor(context: Context, color: Int) {
    setHelperTextColor(ColorStateList.valueOf(ContextCompat.getColor(context, color)))
}

/**
 * A non-null url shows the placeholder while loading, and the ALL disk strategy caches both the
 * source and the resized result. A null url clears any pending request for this view first, so an
 * earlier load cannot land on it after the placeholder is set.
 */
fun ImageView.loadImage(url: String?) {
    if (url != null) {
        getGlideRequests(context).load(url)
                .placeholder(R.drawable.ic_place_holder)
                .diskCacheStrategy(DiskCacheStrategy.ALL)
                .into(this)
    } else {
        getGlideRequests(context).clear(this)
        this.setImageResource(R.drawable.ic_place_holder)
    }
}

/**
 * Requires children with the ids invoiceBtnIcon and invoiceBtnTitle; if either is missing,
 * findViewById returns null and the call throws a NullPointerException.
 */
fun View.setInvoiceButtonLoading() {
    background = ContextCompat.getDrawable(context, R.drawable.btn_border_accent)
    findViewById<ImageView>(R.id.invoiceBtnIcon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_preparing))
    findViewById<TextView>(R.id.invoiceBtnTitle).text = context.getString(R.string.vat_preparing_invoice)
    findViewById<TextView>(R.id.invoiceBtnTitle).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
}

fun TextView.setDeliveryStatus(
    scheduledTime: Int,
    etaMin: Int,
    isArabic: Boolean = false
) {
    val deliveryScheduledTxt = context.getString(R.string.delivery_scheduled)
    val openCloseTxt = context.getString(R.string.open_close)
    // Both minute values go through convertMinutesToTime. On a device already in the Riyadh zone
    // the shift is 0, so 600 and 660 become "10:00 AM" and "11:00 AM" in the open_close format.
    val openCloseString = String.format(openCloseTxt, scheduledTime.convertMinutesToTime(), etaMin.convertMinutesToTime())
    // Arabic text puts the times on a second line; other languages join them with a space.
    val text = if (isArabic) "$deliveryScheduledTxt\n$openCloseString" else "$deliveryScheduledTxt $openCloseString"
    setText(text)
    visibility = View.VISIBLE
}

fun View.setCreditCardSelected(waitingOnResponse: Boolean, brand: String?, isSavedMode: Boolean) {
    findViewById<CheckBox>(R.id.creditCardCheckbox).isChecked = waitingOnResponse
    val icon: Drawable?
    if (waitingOnResponse) {
        // A brand icon is shown only in saved mode. Only the exact string "MASTERCARD" selects its
        // icon; any other brand, including null, falls back to the visa icon, here its white
        // version for the accent fill.
        icon = if (isSavedMode) when (brand) {
            "MASTERCARD" -> ContextCompat.getDrawable(context, R.drawable.ic_master)
            else -> ContextCompat.getDrawable(context, R.drawable.ic_visa_white)
        } else {
            null
        }
        this.setBackgroundResource(R.drawable.btn_fill_accent)
        findViewById<TextView>(R.id.creditCardNameText).setTextColor(
            ContextCompat.getColor(findViewById<TextView>(R.id.creditCardNameText).context, R.color.white)
        )
        findViewById<TextView>(R.id.creditCardNumberText).setTextColor(
            ContextCompat.getColor(findViewById<TextView>(R.id.creditCardNumberText).context, R.color.white)
        )

    } else {
        icon = if (isSavedMode) when (brand) {
            "MASTERCARD" -> ContextCompat.getDrawable(context, R.drawable.ic_master)
            else -> ContextCompat.getDrawable(context, R.drawable.ic_visa)
        } else {
            null
        }
        this.setBackgroundResource(R.drawable.btn_fill_transparent)
        findViewById<TextView>(R.id.creditCardNameText).setTextColor(
            ContextCompat.getColor(findViewById<TextView>(R.id.creditCardNameText).context, R.color.grey76)
        )
        findViewById<TextView>(R.id.creditCardNumberText).setTextColor(
            ContextCompat.getColor(findViewById<TextView>(R.id.creditCardNumberText).context, R.color.grey76)
        )

    }
    val creditCardCheckbox = findViewById<CheckBox>(R.id.creditCardCheckbox)
    // The padding call also sets left, right and bottom to 0 and leaves 30 px above the icon,
    // which is drawn on top of the checkbox text.
    creditCardCheckbox.setPadding(0,30,0,0)
    creditCardCheckbox.setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
}

fun TextInputLayout.updateCharacterCount(maxLength: Int, characterCount: Int) {
    // Example: maxLength 200 and characterCount 150 show 50 in grey. At 200 the count is 0 and
    // turns burgundy. If the count runs past the maximum, the negative value stays grey, because
    // only exactly 0 switches the color.
    val currentLength = maxLength - characterCount
    this.helperText = context.getString(R.string.evaluation_characters_left, "$currentLength")
    if (currentLength == 0) {
        this.setHelperColor(R.color.burgundyAC)
    } else {
        this.setHelperColor(R.color.grey76)
    }
}

fun View.setEwalletSelected(waitingOnResponse: Boolean) {
    findViewById<CheckBox>(R.id.ewalletCheckbox).isChecked = waitingOnResponse
    // Arabic is detected from the default locale's language, ignoring case; the icon is then set
    // at the absolute right of the title, otherwise at the left.
    val isArabic = Locale.getDefault().language.equals("ar", true)
    if (waitingOnResponse) {
        // The white icon variant goes with the accent fill; the unselected branch uses the plain
        // icon on the transparent fill.
        val icon: Drawable? = ContextCompat.getDrawable(findViewById<CheckBox>(R.id.ewalletCheckbox).context, R.drawable.ic_ewallet_white)
        this.setBackgroundResource(R.drawable.btn_fill_accent)
        findViewById<TextView>(R.id.ewalletTilteText).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.ewalletTilteText).context,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.ewalletBalanceText).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.ewalletBalanceText).context,
                R.color.white
            )
        )
        if (isArabic) {
            findViewById<TextView>(R.id.ewalletTilteText).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        } else {
            findViewById<TextView>(R.id.ewalletTilteText).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }

    } else {
        val icon: Drawable? = ContextCompat.getDrawable(findViewById<CheckBox>(R.id.ewalletCheckbox).context, R.drawable.ic_ewallet)
        this.setBackgroundResource(R.drawable.btn_fill_transparent)
        findViewById<TextView>(R.id.ewalletTilteText).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.ewalletTilteText).context,
                R.color.grey76
            )
        )
        findViewById<TextView>(R.id.ewalletBalanceText).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.ewalletBalanceText).context,
                R.color.grey76
            )
        )
        if (isArabic) {
            findViewById<TextView>(R.id.ewalletTilteText).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        } else {
            findViewById<TextView>(R.id.ewalletTilteText).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
    }
}

fun View.setLoyaltyPointsSelected(waitingOnResponse: Boolean) {
    findViewById<CheckBox>(R.id.loyaltyPointsCheckbox).isChecked = waitingOnResponse
    val isArabic = Locale.getDefault().language.equals("ar", true)
    if (waitingOnResponse) {
        // Same layout as the e-wallet row, with a points-added icon when selected and a
        // total-points icon when not.
        val icon: Drawable? = ContextCompat.getDrawable(findViewById<CheckBox>(R.id.loyaltyPointsCheckbox).context, R.drawable.ic_loyalty_point_added)
        this.setBackgroundResource(R.drawable.btn_fill_accent)
        findViewById<TextView>(R.id.loyaltyPointsTilteText).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.loyaltyPointsTilteText).context,
                R.color.white
            )
        )
        findViewById<TextView>(R.id.loyaltyPointsBalanceText).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.loyaltyPointsBalanceText).context,
                R.color.white
            )
        )
        if (isArabic) {
            findViewById<TextView>(R.id.loyaltyPointsTilteText).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        } else {
            findViewById<TextView>(R.id.loyaltyPointsTilteText).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }

    } else {
        val icon: Drawable? = ContextCompat.getDrawable(findViewById<CheckBox>(R.id.loyaltyPointsCheckbox).context, R.drawable.ic_total_points)
        this.setBackgroundResource(R.drawable.btn_fill_transparent)
        findViewById<TextView>(R.id.loyaltyPointsTilteText).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.loyaltyPointsTilteText).context,
                R.color.grey76
            )
        )
        findViewById<TextView>(R.id.loyaltyPointsBalanceText).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.loyaltyPointsBalanceText).context,
                R.color.grey76
            )
        )
        if (isArabic) {
            findViewById<TextView>(R.id.loyaltyPointsTilteText).setCompoundDrawablesWithIntrinsicBounds(null, null, icon, null)
        } else {
            findViewById<TextView>(R.id.loyaltyPointsTilteText).setCompoundDrawablesWithIntrinsicBounds(icon, null, null, null)
        }
    }
}

fun View.showMessage(messageStringRes: Int) {
    findViewById<AppCompatTextView>(R.id.message).apply {
        text = context.getString(messageStringRes)
        // A relative start drawable is used, so the clock icon swaps sides in right-to-left
        // layouts without a language check.
        setCompoundDrawablesRelativeWithIntrinsicBounds(
            ResourcesCompat.getDrawable(resources, R.drawable.ic_clock, null),
            null,
            null,
            null
        )
    }
    // Shows the container itself after its message text is filled.
    visibility = View.VISIBLE
}

/**
 * toInt throws NumberFormatException on empty or non-numeric text, such as a value with a currency
 * sign or grouping separator.
 */
inline fun TextView.intText(): Int = text.toString().toInt()

/** 0 shows the view and fades it in; any other value (callers pass the view's height) hides it. */
fun View.fadeTo(alpha: Float, duration: Long = 200) {
    if (alpha == 0f) visibility = View.VISIBLE

    // The animated alpha is the opposite of the argument: 0 fades toward fully opaque, and any
    // other value fades toward transparent. The animator starts on its own without an explicit
    // start call.
    ViewCompat.animate(this).alpha(if (alpha == 0f) 1f else 0f).setDuration(duration)

    if (alpha != 0f) visibility = View.GONE
}

fun View.setBelnefenSelected(waitingOnResponse: Boolean) {
    findViewById<CheckBox>(R.id.belnefenCheckbox).isChecked = waitingOnResponse
    // The selected state changes only the background fill and text color; text goes white on the
    // accent fill and black on the transparent fill.
    if (waitingOnResponse) {
        val icon: Drawable? = ContextCompat.getDrawable(findViewById<CheckBox>(R.id.belnefenCheckbox).context, R.drawable.belnefen)
        this.setBackgroundResource(R.drawable.btn_fill_accent)
        findViewById<TextView>(R.id.belnefenTxt).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.belnefenTxt).context,
                R.color.white
            )
        )
    } else {
        val icon: Drawable? = ContextCompat.getDrawable(findViewById<CheckBox>(R.id.belnefenCheckbox).context, R.drawable.belnefen)
        this.setBackgroundResource(R.drawable.btn_fill_transparent)
        findViewById<TextView>(R.id.belnefenTxt).setTextColor(
            ContextCompat.getColor(
                findViewById<TextView>(R.id.belnefenTxt).context,
                R.color.black
            )
        )
    }
}

fun AppCompatCheckBox.setStcPaySelected(waitingOnResponse: Boolean) {
    isChecked = waitingOnResponse
    if (waitingOnResponse) {
        val icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_stcpay_on_42)
        // findViewById on a view matches the view itself when its id is stcPayCheckbox, so the on
        // or off icon is drawn above the checkbox's own text.
        findViewById<AppCompatCheckBox>(R.id.stcPayCheckbox).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)

    } else {
        val icon: Drawable? = ContextCompat.getDrawable(context, R.drawable.ic_stcpay_off_42)
        findViewById<AppCompatCheckBox>(R.id.stcPayCheckbox).setCompoundDrawablesWithIntrinsicBounds(null, icon, null, null)
    }
}
