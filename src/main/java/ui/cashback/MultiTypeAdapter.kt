/*
 * Binds one kind of row per adapter instance, chosen by the constructor's viewType: cashback
 * transactions, rewards or allergens. updateItems replaces the untyped item list and redraws
 * everything. onCreateViewHolder inflates the layout for the fixed viewType, and onBindViewHolder
 * casts the holder and the item back to that kind. A list whose elements do not match the viewType
 * therefore throws ClassCastException at bind time.
 */
package ui.cashback

import android.annotation.SuppressLint
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.system.SystemUtils.formatNumber
import app.transactions.adapter.TransactionViewHolder
import com.garritra.R
import com.garritra.models.Allergen
import com.garritra.models.CashbackTransaction
import com.garritra.models.CashbackType
import com.garritra.models.Reward
import app.ui.formatDate
import app.ui.rmFormatDateUS
import app.ui.time12
import app.util.CommonUtils.getGlideRequests
import j2.k_2
import kotlinx.android.synthetic.main.item_allergens.*
import kotlinx.android.synthetic.main.item_cashback.*
import kotlinx.android.synthetic.main.item_rewards.*
import q2.t_2
import java.text.NumberFormat
import java.util.ArrayList
import java.util.Locale

/**
 * viewType 0 selects cashback rows and 1 selects reward rows; every other value, not only 2, falls
 * through to allergen rows.
 */
class MultiTypeAdapter(private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /*
    * viewType = 0 -> items: ArrayList<CashbackTransaction>
    * viewType = 1 -> items: ArrayList<Reward>
    * viewType = 2 -> items: ArrayList<Allergen>
    * */

    private val items: ArrayList<Any> = arrayListOf()

    /**
     * Stable ids stay off for every type; type 2 keeps RecyclerView's default, which is also off.
     */
    init {
        when (viewType) {
            0 -> setHasStableIds(false)
            1 -> setHasStableIds(false)
            2 -> {
            }
            else -> setHasStableIds(false)
        }
    }

    /**
     * Every branch returns the same size, so the count is just the list length.
     */
    override fun getItemCount(): Int {
        return when (viewType) {
            0 -> items.size
            1 -> items.size
            else -> items.size
        }
    }

    /**
     * Cashback rows: the title and icon follow the type, the price reads as free at zero, and the
     * colours and visibility follow the expired and used flags.
     */
    @SuppressLint("SetTextI18n")
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            0 -> {
                holder as CashbackViewHolder
                val cashback = items[position] as CashbackTransaction
                // An exhaustive when over CashbackType with no else, so a new constant must be
                // handled here and in the icon choice below.
                val flowText = when (cashback.type) {
                    CashbackType.ADDITION -> R.string.ewallet_cashback
                    CashbackType.REFUND -> R.string.ewallet_refund
                }
                val isExpired = cashback.expired
                val isUsed = cashback.used
                holder.transactionTitleText.text = holder.transactionTitleText.context.getString(flowText)
                // Either flag picks the greyed icon; for example, an ADDITION that is used or
                // expired gets ic_cashback_expired_24dp.
                val iconRes = when (cashback.type) {
                    CashbackType.ADDITION ->
                        if (!isExpired && !isUsed) R.drawable.ic_cashback_transaction_24dp
                        else R.drawable.ic_cashback_expired_24dp
                    CashbackType.REFUND ->
                        if (!isExpired && !isUsed) R.drawable.ic_refund
                        else R.drawable.ic_refund_expired_or_used
                }
                holder.cashbackIcon.setImageDrawable(ContextCompat.getDrawable(holder.itemView.context, iconRes))

                // A null amount leaves the price text as it was. At zero, the price format gets an
                // empty amount and the upper-cased free label in the currency slot; otherwise
                // formatNumber(price) and currency fill the two slots.
                cashback.amount?.let { price ->
                    val currency = cashback.currency
                    if (price == 0.0) {
                        val freeStr = holder.itemView.context.getString(R.string.free).toUpperCase(Locale.getDefault())
                        holder.cashbackPrice.text = String.format(holder.itemView.context.getString(R.string.price), "", freeStr)
                    } else {
                        val priceValue: String = formatNumber(price)
                        holder.cashbackPrice.text = String.format(holder.itemView.context.getString(R.string.price), priceValue, currency)
                    }
                }

                // The is_right_to_left resource decides the order: in RTL the 12-hour time comes
                // before the date, in LTR the date comes first.
                cashback.createdAt?.let { createdAt ->
                    val isRTL = holder.itemView.context.resources.getBoolean(R.bool.is_right_to_left)
                    val dateTimeStr = if (isRTL) {
                        "${createdAt.time12()}, ${createdAt.formatDate(isRTL)}"
                    } else {
                        "${createdAt.formatDate(isRTL)}, ${createdAt.time12()}"
                    }

                    holder.cashbackCreatedAtDate.text = dateTimeStr
                }
                // Uses the same date-time order as above. An unexpired row shows the expiry date
                // in grey with a black price; an expired row shows the expired label and greys the
                // price.
                cashback.expiresAt?.let { expiresAt ->
                    val isRTL = holder.itemView.context.resources.getBoolean(R.bool.is_right_to_left)
                    val dateTimeStr = if (isRTL) {
                        "${expiresAt.time12()}, ${expiresAt.formatDate(isRTL)}"
                    } else {
                        "${expiresAt.formatDate(isRTL)}, ${expiresAt.time12()}"
                    }
                    if (!isExpired) {
                        holder.cashbackExpiredAtDate.text = String.format(holder.itemView.context.getString(R.string.ewallet_transaction_expiration_date, dateTimeStr))
                        holder.cashbackExpiredAtDate.setTextColor(holder.itemView.context.getColor(R.color.grey76))
                        holder.cashbackPrice.setTextColor(holder.itemView.context.getColor(R.color.textBlack))
                    } else {
                        holder.cashbackExpiredAtDate.text = holder.itemView.context.getString(R.string.ewallet_transaction_expired)
                        holder.cashbackExpiredAtDate.setTextColor(holder.itemView.context.getColor(R.color.burgundyAC))
                        holder.cashbackPrice.setTextColor(holder.itemView.context.getColor(R.color.greyBC))
                    }

                }
                // Used but unexpired rows hide the expiry line, show the used label and grey the
                // price. Used and expired rows keep the expired line. This runs after the expiry
                // block, so its price colour wins.
                if (isUsed && !isExpired) {
                    holder.usedCashback.visibility = TextView.VISIBLE
                    holder.cashbackExpiredAtDate.visibility = TextView.GONE
                    holder.cashbackPrice.setTextColor(holder.itemView.context.getColor(R.color.greyBC))
                } else {
                    holder.usedCashback.visibility = TextView.GONE
                    holder.cashbackExpiredAtDate.visibility = TextView.VISIBLE
                }
            }
            // Reward rows use TransactionViewHolder with the item_rewards layout.
            1 -> {
                holder as TransactionViewHolder
                val reward = items[position] as Reward
                // The default locale's language picks between the Ar and En name and description.
                val isArabic: Boolean = Locale.getDefault().language.equals("ar", ignoreCase = true)
                holder.rewardName.text = if (isArabic) reward.nameAr else reward.nameEn
                holder.rewardDescription.text = if (isArabic) reward.descriptionAr else reward.descriptionEn
                // Locale.ROOT keeps the digits and grouping independent of the UI locale; for
                // example, 1500 becomes 1,500.
                reward.requiredPoints.also {
                    holder.rewardValue.text = (NumberFormat.getInstance(
                        Locale.ROOT
                    ).format(it))
                }
                reward.imageUrl?.also { url ->
                    getGlideRequests(holder.itemView.context)
                        .k()
                        .load(url)
                        .placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(k_2.a)
                        .transform(t_2(8))
                        .into(holder.rewardImage)
                } ?: run {
                    // Without a URL, the pending request on the view is cleared so a recycled row
                    // cannot later receive the previous reward's image, then the placeholder is
                    // set.
                    getGlideRequests(holder.itemView.context).clear(holder.rewardImage)
                    holder.rewardImage.setImageResource(R.drawable.ic_place_holder)
                }
                // A null redeemedAt blanks the text, so a recycled row does not keep an earlier
                // date.
                reward.redeemedAt?.also {
                    val redeemedDate = it.rmFormatDateUS()
                    holder.redeemedDate.text = String.format(holder.itemView.context.getString(R.string.loyalty_points_rewards_redeemed_at, redeemedDate))
                } ?: run {
                    holder.redeemedDate.text = ""
                }
            }
            else -> {
                // Allergen rows reuse CashbackViewHolder with the item_allergens layout, and clear
                // Glide the same way when there is no URL.
                holder as CashbackViewHolder
                val allergen = items[position] as Allergen
                allergen.imageUrl?.also { url ->
                    getGlideRequests(holder.itemView.context)
                        .k()
                        .load(url)
                        .placeholder(R.drawable.ic_place_holder)
                        .diskCacheStrategy(k_2.a)
                        .into(holder.allergenImage)
                } ?: run {
                    getGlideRequests(holder.itemView.context).clear(holder.allergenImage)
                    holder.allergenImage.setImageResource(R.drawable.ic_place_holder)
                }
                holder.allergenText.text = allergen.description
            }
        }
    }

    /**
     * The viewType argument is not used; this.viewType picks the layout and the holder class,
     * matching the casts in onBindViewHolder.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_cashback, parent, false)
                CashbackViewHolder(view)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rewards, parent, false)
                TransactionViewHolder(view)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_allergens, parent, false)
                CashbackViewHolder(view)
            }
        }
    }

    /**
     * Copies the elements into items, so later changes to list are not seen until the next call.
     * All three branches do the same clear, add and full notify.
     */
    fun updateItems(list: ArrayList<out Any>) {
        when (viewType) {
            0 -> {
                items.clear()
                items.addAll(list)
                notifyDataSetChanged()
            }
            1 -> {
                items.clear()
                items.addAll(list)
                notifyDataSetChanged()
            }
            else -> {
                items.clear()
                items.addAll(list)
                notifyDataSetChanged()
            }
        }
    }

}
