/*
 * Lists wallet transactions in a RecyclerView, with a progress row wherever BaseItemAdapter
 * reports a loading position. getItemViewType gives 0 for a transaction and -1 for the progress
 * row, onCreateViewHolder inflates the matching layout, and onBindViewHolder fills transaction
 * rows only. Binding looks each view up by id through the holder's containerView and sets icon,
 * title, signed amount with currency, source label, creation date and expiry line from the
 * TalonTransaction. Because holders are reused, the date and expiry texts are reset before being
 * set conditionally.
 */
package ui

import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.cart.list.ViewInflater
import app.cart2.ResourceHelper
import app.recycler.BaseItemAdapter
import app.recycler.ProgressViewHolder
import app.ui.AppUtils
import app.system.SystemUtils
import ui.cashback.ColorHelper
import com.garritra.R
import com.garritra.models.EwalletTransactionType
import com.garritra.models.TalonTransaction
import com.garritra.models.TalonTransactionType
import java.util.Locale

class EwalletTransactionAdapter :
    BaseItemAdapter<TalonTransaction>() {

    init {
        // With stable ids off, RecyclerView does not use getItemId to track rows.
        setHasStableIds(false)
    }

    /**
     * viewType comes from getItemViewType; any value other than 0 or -1 throws.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            0 -> EwalletTransactionViewHolder(ViewInflater.inflate2(parent, R.layout.item_ewallet_transaction, parent, false, "inflate(...)"))
            -1 -> ProgressViewHolder(ViewInflater.inflate2(parent, R.layout.item_progress, parent, false, "inflate(...)"))
            else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (isLoadingPosition(position))
            -1
        else
            0
    }

    /**
     * Transaction rows return their orderId, which must be non-null or this throws; the progress
     * row returns -1.
     */
    override fun getItemId(position: Int): Long {
        val type = getItemViewType(position)
        return if (type == 0) items[position].orderId!!.toLong() else type.toLong()
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is EwalletTransactionViewHolder) {
            val item = items[position]
            val type = item.type
            holder.apply {
                // Only Addition gets the top-up icon and the add-money title; any other type, null
                // included, gets the payment icon and the order title, with orderNo blank when
                // null.
                val transactionIcon =
                    if (type == TalonTransactionType.Addition) R.drawable.ic_topup_transaction_24dp else R.drawable.ic_payment_transaction_24dp
                containerView.findViewById<ImageView>(R.id.transactionIcon)
                    .setImageDrawable(containerView.context.getDrawable(transactionIcon))

                val orderNo = item.orderNo ?: ""
                val titleText = when (type) {
                    TalonTransactionType.Addition -> containerView.context.getString(R.string.ewallet_add_money)
                    else -> containerView.context.getString(R.string.ewallet_transaction_order, orderNo)
                }
                containerView.findViewById<TextView>(R.id.transactionTitleText).text = titleText

                val currency = item.currency
                // type must be non-null at this point, or binding throws before the amount is
                // shown.
                val transactionType = item.type!!
                // With a null amount the price and currency texts are not set.
                item.amount?.let { amount ->
                    if (amount == 0.0) {
                        containerView.findViewById<TextView>(R.id.price).text =  ""
                        containerView.findViewById<TextView>(R.id.priceCurrency).text =  containerView.context.getString(R.string.free).toUpperCase(Locale.getDefault())
                    } else {
                        // Subtraction is shown negated, so an amount of 15.0 is formatted from
                        // -15.0; any other type is shown as is.
                        when (transactionType) {
                            TalonTransactionType.Subtraction -> {
                                containerView.findViewById<TextView>(R.id.price).text = SystemUtils.formatNumber(-amount)
                            }
                            TalonTransactionType.Addition -> {
                                containerView.findViewById<TextView>(R.id.price).text = SystemUtils.formatNumber(amount)
                            }
                            else -> containerView.findViewById<TextView>(R.id.price).text = SystemUtils.formatNumber(amount)
                        }
                        containerView.findViewById<TextView>(R.id.priceCurrency).text = currency
                    }
                }

                // The source label goes into the firstInfo view: top-up and refund use strings,
                // Ajrajhi its enum name, any other subledgerId its name, or null when absent.
                val secondInfo = when (item.subledgerId) {
                    EwalletTransactionType.TOPUP -> containerView.context.getString(R.string.topup)
                    EwalletTransactionType.Refund -> containerView.context.getString(R.string.ewallet_refund)
                    EwalletTransactionType.Ajrajhi -> EwalletTransactionType.Ajrajhi.name
                    else -> item.subledgerId?.name
                }
                containerView.findViewById<TextView>(R.id.firstInfo).text = secondInfo


                // Cleared and hidden first, so a reused row whose item has no createdAt does not
                // keep an earlier date.
                containerView.findViewById<TextView>(R.id.secondInfo).text = ""
                containerView.findViewById<TextView>(R.id.secondInfo).visibility = View.GONE
                item.createdAt?.let {
                    val isRtl = ResourceHelper.getBoolean(this.containerView, R.bool.is_right_to_left);
                    // In right-to-left layouts the time comes before the date; otherwise the date
                    // comes first.
                    val transactionDate =  if (isRtl) "${AppUtils.formatTime12h(it)}, ${AppUtils.formatDate(it, isRtl)}" else "${AppUtils.formatDate(it, isRtl)}, ${AppUtils.formatTime12h(it)}"
                    containerView.findViewById<TextView>(R.id.secondInfo).text =transactionDate
                    // Only rows with createdAt show the date line.
                    containerView.findViewById<TextView>(R.id.secondInfo).visibility = View.VISIBLE
                }

                // A missing expired flag counts as expired.
                val isExpired = item.expired ?: true
                // Stays empty when expiresAt is null; with an expiry, the text depends only on
                // isExpired.
                containerView.findViewById<TextView>(R.id.ExpiredAtDate).text = ""
                item.expiresAt?.let {
                    val isRtl = ResourceHelper.getBoolean(this.containerView, R.bool.is_right_to_left);
                    val transactionDate =  if (isRtl) "${AppUtils.formatTime12h(it)}, ${AppUtils.formatDate(it, isRtl)}" else "${AppUtils.formatDate(it, isRtl)}, ${AppUtils.formatTime12h(it)}"
                        // Each branch sets a text colour and then passes another colour resource
                        // to ColorHelper.applyColor for the same view.
                        if (!isExpired) {
                            containerView.findViewById<TextView>(R.id.ExpiredAtDate).text = String.format(containerView.context.getString(R.string.ewallet_transaction_expiration_date, transactionDate))
                            containerView.findViewById<TextView>(R.id.ExpiredAtDate).setTextColor(containerView.context.getColor(R.color.grey76))
                            ColorHelper.applyColor(containerView , R.color.textBlack ,  containerView.findViewById<TextView>(R.id.ExpiredAtDate) )
                        } else {
                            containerView.findViewById<TextView>(R.id.ExpiredAtDate).text = containerView.context.getString(R.string.ewallet_transaction_expired)
                            containerView.findViewById<TextView>(R.id.ExpiredAtDate).setTextColor(containerView.context.getColor(R.color.burgundyAC))
                            ColorHelper.applyColor(containerView , R.color.greyBC ,  containerView.findViewById<TextView>(R.id.ExpiredAtDate) )
                        }

                }

            }
        }
    }
}
