/*
 * Shows loyalty point records as rows, with a progress row at the loading position.
 * getItemViewType marks that position -1 and every other position 0, and onCreateViewHolder
 * inflates the matching layout for each. onBindViewHolder fills a point row's icon, title, title
 * colour, signed amount and dates from the record's type. It reads the row's views through the
 * holder's cache, so each child is looked up by id only once.
 */
package loyaltypoints

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import ui.cashback.ColorHelper
import com.garritra.R
import com.garritra.models.LoyaltyPoint
import com.garritra.models.LoyaltyPointType
import app.recycler.BaseItemAdapter
import app.recycler.ProgressViewHolder
import app.system.SystemUtils
import app.ui.AppUtils

class LoyaltyPointsAdapter : BaseItemAdapter<LoyaltyPoint>() {

  init {
    // The progress row starts switched off, before any items arrive.
    loading = false
  }

  /**
   * The loading position has no stable id; every other row uses its record id widened to Long.
   */
  override fun getItemId(position: Int): Long {
    return if (isLoadingPosition(position)) {
      RecyclerView.NO_ID
    } else {
      items[position].id.toLong()
    }
  }

  override fun getItemViewType(position: Int): Int {
    // These two values must match the branches in onCreateViewHolder, which throws on any other
    // type.
    return if (isLoadingPosition(position)) -1 else 0
  }

  override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
    return when (viewType) {
      -1 -> ProgressViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_progress, parent, false))
      0 -> LoyaltyPointViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_points, parent, false))
      else -> throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
    }
  }

  /**
   * Progress holders are left as inflated; only point rows are bound.
   */
  override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
    if (holder is LoyaltyPointViewHolder) {
      val point = items[position]

      // The icon is chosen by type; a null type leaves the recycled view's current drawable.
      when (point.type) {
        null -> {}
        LoyaltyPointType.ADDED -> (holder.findCachedView(R.id.historyPointIcon) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(holder.containerView.context, R.drawable.ic_loyalty_point_added)
        )
        LoyaltyPointType.REDEEMED -> (holder.findCachedView(R.id.historyPointIcon) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(holder.containerView.context, R.drawable.ic_loyalty_point_redeemed)
        )
        LoyaltyPointType.EXPIRED -> (holder.findCachedView(R.id.historyPointIcon) as ImageView).setImageDrawable(
            ContextCompat.getDrawable(holder.containerView.context, R.drawable.ic_loyalty_point_expired)
        )
        null -> {}
      }

      // The title colour is reset to black on every bind, because a recycled row last bound as
      // EXPIRED would otherwise stay burgundy.
      ColorHelper.setTextColor(holder.containerView, R.color.textBlack, holder.findCachedView(R.id.historyPointTitle) as TextView)
      when (point.type) {
        null -> {}
        LoyaltyPointType.ADDED -> {
          (holder.findCachedView(R.id.historyPointTitle) as TextView).text = holder.containerView.context.getString(R.string.loyalty_points_add_transaction_title)
        }
        LoyaltyPointType.REDEEMED -> {
          (holder.findCachedView(R.id.historyPointTitle) as TextView).text = holder.containerView.context.getString(R.string.loyalty_points_spent_transaction_title)
        }
        LoyaltyPointType.EXPIRED -> {
          (holder.findCachedView(R.id.historyPointTitle) as TextView).text = holder.containerView.context.getString(R.string.loyalty_points_expired_transaction_title)
          ColorHelper.setTextColor(holder.containerView, R.color.burgundyAC, holder.findCachedView(R.id.historyPointTitle) as TextView)
        }
        null -> {}
      }

      (holder.findCachedView(R.id.historyPointValue) as TextView).text = SystemUtils.formatNumber(if (point.type == LoyaltyPointType.REDEEMED || point.type == LoyaltyPointType.EXPIRED) {
        -point.amount
      } else {
        // Redeemed and expired amounts are negated before formatting, so 50 redeemed points are
        // formatted from -50, while 50 added points stay 50.
        point.amount
      })

      // Only ADDED rows show an expiry line. With the right-to-left flag, time comes before date;
      // otherwise date comes before time.
      when (point.type) {
        null -> {}
        // The view is made visible again because a recycled row may have been set GONE by an
        // earlier redeemed or expired bind.
        LoyaltyPointType.ADDED -> {
          (holder.findCachedView(R.id.historyPointExpiredAtDate) as TextView).visibility = View.VISIBLE
          (holder.findCachedView(R.id.historyPointExpiredAtDate) as TextView).text = String.format(holder.containerView.context.getString(R.string.loyalty_points_expiration_date,
              if (holder.containerView.resources.getBoolean(R.bool.is_right_to_left)) {
                "${point.expiresAt?.let { AppUtils.formatTime12h(it) }}, ${point.expiresAt?.let { AppUtils.formatDate(it, holder.containerView.resources.getBoolean(R.bool.is_right_to_left)) }}"
              } else {
                "${point.expiresAt?.let { AppUtils.formatDate(it, holder.containerView.resources.getBoolean(R.bool.is_right_to_left)) }}, ${point.expiresAt?.let { AppUtils.formatTime12h(it) }}"
              }
          ))
        }
        LoyaltyPointType.REDEEMED,
        LoyaltyPointType.EXPIRED -> {
          (holder.findCachedView(R.id.historyPointExpiredAtDate) as TextView).visibility = View.GONE
        }
        null -> {}
      }

      // A null createdAt leaves the previous text in place. Otherwise the date and time follow the
      // same right-to-left ordering as the expiry line.
      point.createdAt?.let {
        (holder.findCachedView(R.id.historyPointCreatedAtDate) as TextView).text = if (holder.containerView.resources.getBoolean(R.bool.is_right_to_left)) {
          "${AppUtils.formatTime12h(it)}, ${AppUtils.formatDate(it, holder.containerView.resources.getBoolean(R.bool.is_right_to_left))}"
        } else {
          "${AppUtils.formatDate(it, holder.containerView.resources.getBoolean(R.bool.is_right_to_left))}, ${AppUtils.formatTime12h(it)}"
        }
      }
    }
  }

}
