/*
 * Binds rewards into item_rewards rows in one of two modes fixed by the constructor's viewType:
 * RewardHolder rows, or ListenerViewHolder rows that also show redemption date and stock. setItems
 * replaces the list and refreshes every row. setPoints stores the value that each bind compares
 * with a reward's required points to show either a redeem button or an earn-more hint. The points
 * take effect on the next bind, such as the one setItems triggers.
 */
package app.rewards2

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.cart.list.ActionClickListener
import app.util.CommonUtils.getGlideRequests
import app.listeners.RewardListener
import app.ui.AppUtils
import com.garritra.R
import com.garritra.models.Reward
import j2.k_2
import kotlinx.android.synthetic.main.item_rewards.*
import q2.t_2
import java.text.NumberFormat
import java.util.Locale
import ui.viewholder.ListenerViewHolder

// viewType picks the holder: RewardHolder for VIEW_TYPE_REWARD, ListenerViewHolder otherwise
class RewardsAdapter(private val listener: RewardListener, private val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * setItems copies entries into this list, so later changes to the caller's list do not reach
     * the adapter.
     */
    private var items: ArrayList<Reward> = ArrayList()
    /**
     * Starts at 0.0, so before setPoints is called only rewards needing zero or fewer points show
     * the redeem button.
     */
    private var points: Double = 0.0

    /**
     * Both modes disable stable ids, so rows are tracked by position.
     */
    init {
        when (viewType) {
            RewardHolder.VIEW_TYPE_REWARD -> {
                setHasStableIds(false)
            }
            else -> {
                setHasStableIds(false)
            }
        }
    }

    override fun getItemCount(): Int {
        return when (viewType) {
            RewardHolder.VIEW_TYPE_REWARD -> items.size
            else -> items.size
        }
    }

    /**
     * The cast relies on onCreateViewHolder building holders from the same fixed viewType, so each
     * holder already has the class this branch expects.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (viewType) {
            RewardHolder.VIEW_TYPE_REWARD -> {
                val h = holder as RewardHolder
                val item = items[position]
                val points = this.points

                with(h) {
                    if (isArabic)
                        rewardName.text = item.nameAr
                    else
                        rewardName.text = item.nameEn

                    // The description shows only when both languages have text: an English text
                    // with an empty Arabic one is hidden in English too.
                    if (item.descriptionEn.isNotEmpty() && item.descriptionAr.isNotEmpty()) {
                        rewardDescription.visibility = View.VISIBLE
                        rewardDescription.text = if (isArabic)
                            item.descriptionAr else
                            item.descriptionEn
                    } else {
                        rewardDescription.visibility = View.GONE
                    }

                    // Locale.ROOT keeps digits and grouping the same on every device, so 1500
                    // shows as "1,500".
                    rewardValue.text = NumberFormat.getInstance(Locale.ROOT).format(item.requiredPoints)
                    item.imageUrl?.let {
                        // With a URL, Glide loads the image into rewardImage and shows the
                        // placeholder until it arrives.
                        getGlideRequests(itemView.context).asDrawable()
                            .load(it)
                            .placeholder(R.drawable.ic_place_holder)
                            .diskCacheStrategy(k_2.a)
                            .transform(t_2(8))
                            .into(rewardImage)
                    } ?: kotlin.run {
                        // Clears any request tied to rewardImage before the placeholder is set
                        // directly.
                        getGlideRequests(itemView.context).clear(rewardImage)
                        rewardImage.setImageResource(R.drawable.ic_place_holder)
                    }

                    // 500.0 points against 400 required shows the redeem button. 300.0 points
                    // shows the earn-more text instead, aligned to the text end in Arabic and to
                    // the start otherwise.
                    if (points >= item.requiredPoints) {
                        earnMoreRewards.visibility = View.GONE
                        rewardsRedeemBtn.visibility = View.VISIBLE
                    } else {
                        earnMoreRewards.visibility = View.VISIBLE
                        earnMoreRewards.textAlignment = if (isArabic)
                            View.TEXT_ALIGNMENT_TEXT_END else View.TEXT_ALIGNMENT_TEXT_START
                        rewardsRedeemBtn.visibility = View.GONE
                    }

                    // A new listener is set on every bind, so a recycled row redeems its current
                    // reward, not the one it showed before.
                    rewardsRedeemBtn.setOnClickListener(ActionClickListener(h, item))
                }
            }
            else -> {
                // Same binding as the other mode, plus the redemption date and the stock state.
                // Here the description text is set without changing its visibility.
                val h = holder as ListenerViewHolder
                val item = items[position]
                val points = this.points

                with(h) {
                    if (isArabic)
                        rewardName.text = item.nameAr
                    else
                        rewardName.text = item.nameEn

                    rewardDescription.text = if (isArabic)
                        item.descriptionAr else
                        item.descriptionEn

                    rewardValue.text = NumberFormat.getInstance(Locale.ROOT).format(item.requiredPoints)
                    item.imageUrl?.let {
                        getGlideRequests(itemView.context).asDrawable()
                            .load(it)
                            .placeholder(R.drawable.ic_place_holder)
                            .diskCacheStrategy(k_2.a)
                            .transform(t_2(8))
                            .into(rewardImage)
                    } ?: kotlin.run {
                        getGlideRequests(itemView.context).clear(rewardImage)
                        rewardImage.setImageResource(R.drawable.ic_place_holder)
                    }

                    // A null redeemedAt clears the text, so a recycled row does not keep an
                    // earlier reward's date.
                    item.redeemedAt?.let {
                        val formatedDate = AppUtils.formatDateUs(it)
                        redeemedDate.text = String.format(
                            containerView.context.getString(R.string.loyalty_points_rewards_redeemed_at,
                                formatedDate))
                    } ?: kotlin.run {
                        redeemedDate.text = ""
                    }

                    if (points >= item.requiredPoints) {
                        earnMoreRewards.visibility = View.GONE
                        rewardsRedeemBtn.visibility = View.VISIBLE
                    } else {
                        earnMoreRewards.visibility = View.VISIBLE
                        earnMoreRewards.textAlignment = if (isArabic)
                            View.TEXT_ALIGNMENT_TEXT_END else View.TEXT_ALIGNMENT_TEXT_START
                        rewardsRedeemBtn.visibility = View.GONE
                    }

                    // A null quantity counts as in stock; zero dims the row to 25% and disables
                    // redeeming.
                    if (item.quantity == 0) {
                        container.alpha = 0.25f
                        outOfStock.visibility = View.VISIBLE
                        rewardsRedeemBtn.isEnabled = false
                    } else {
                        // The in-stock branch resets the badge, alpha and enabled state, because a
                        // recycled row may have shown an out-of-stock reward.
                        outOfStock.visibility = View.GONE
                        container.alpha = 1f
                        rewardsRedeemBtn.isEnabled = true
                    }

                    rewardsRedeemBtn.setOnClickListener(ActionClickListener(h, item))
                }
            }
        }
    }

    /**
     * The viewType argument is ignored in favour of the adapter's fixed mode. Both modes inflate
     * item_rewards and differ only in the holder class.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (this.viewType) {
            RewardHolder.VIEW_TYPE_REWARD -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rewards, parent, false)
                RewardHolder(view, listener)
            }
            else -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_rewards, parent, false)
                ListenerViewHolder(view, listener)
            }
        }
    }

    /**
     * Both modes just store the value, with no notify call.
     */
    fun setPoints(value: Double) {
        when (viewType) {
            RewardHolder.VIEW_TYPE_REWARD -> points = value
            else -> points = value
        }
    }

    /**
     * notifyDataSetChanged rebinds every visible row, so current points are applied too. An empty
     * dataset leaves zero rows.
     */
    fun setItems(dataset: ArrayList<Reward>) {
        when (viewType) {
            RewardHolder.VIEW_TYPE_REWARD -> {
                items.clear()
                items.addAll(dataset)
                notifyDataSetChanged()
            }
            else -> {
                items.clear()
                items.addAll(dataset)
                notifyDataSetChanged()
            }
        }
    }
}
