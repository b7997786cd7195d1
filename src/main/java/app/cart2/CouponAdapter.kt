/*
 * Shows one list of items in a RecyclerView using one of three fixed layouts, chosen by the
 * constructor's viewType. Mode 0 shows coupon cards, mode 1 uses the recent-reorder layout, and
 * any other value uses the product-summary layout. setItems replaces the whole list and redraws
 * it. updateCoupon swaps one entry, matched by code, and redraws only that row. Modes 1 and other
 * read the same items list, but cast each element to OrderItem. In mode 0 each bind sets the
 * visibility, alpha and click state of every view it touches, so a recycled holder shows nothing
 * left over from its previous row.
 */
package app.cart2

import app.cart.list.ActionClickListener
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat
import com.garritra.R
import com.garritra.models.Coupon
import com.garritra.models.CouponType
import com.garritra.models.OrderItem
import home.SecondaryListenerViewHolder
import j2.k_2
import app.listeners.ObjectConsumer
import app.orders2.OrderItemViewHolder
import s2.c_2
import app.ui.AppUtils
import app.util.CommonUtils
import java.util.Calendar
import java.util.Locale

/**
 * viewType stays fixed for the adapter's lifetime and picks the layout, holder class and bind path
 * for every row, so one instance never mixes layouts.
 */
class CouponAdapter(val listener: ObjectConsumer,
                    val viewType: Int) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Declared as Coupon, yet modes 1 and other read elements as OrderItem, so callers in those
     * modes must pass OrderItem lists to setItems.
     */
    @JvmField var items: ArrayList<Coupon> = arrayListOf()

    init {
        // With stable ids off, RecyclerView cannot match old and new rows by id, so the
        // notifyDataSetChanged in setItems rebinds every visible row.
        setHasStableIds(false)
    }

    override fun getItemCount(): Int {
        // Every branch returns the same count, so the row count is items.size whatever the mode;
        // an empty list shows no rows.
        return when (viewType) {
            0 -> {
                items.size
            }
            1 -> {
                items.size
            }
            else -> {
                items.size
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout depends on the adapter's mode, not on the requested view type
        return when (this.viewType) {
            // A CachedViewHolder keeps each child view after its first lookup, so the many
            // getCachedView calls in a bind cost one findViewById per id.
            0 -> {
                val view = LayoutInflater.from(parent.context).inflate(R.layout.item_coupon,
                        parent, false)
                CachedViewHolder(view, listener)
            }
            1 -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_recent_reorder, parent, false)
                SecondaryListenerViewHolder(view, listener)
            }
            else -> {
                val view = LayoutInflater.from(parent.context)
                        .inflate(R.layout.item_product_summary, parent, false)
                OrderItemViewHolder(view, listener)
            }
        }
    }
    
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Each branch casts holder to the class that onCreateViewHolder builds for the same mode.
        // The two when blocks must stay in step, or the cast throws ClassCastException.
        when (viewType) {
            0 -> {
                holder as CachedViewHolder
                val item: Coupon = items[position]
                // With a URL, the image is requested through CommonUtils.getGlideRequests. Without
                // one, the view is passed to the same requests object and shows ic_place_holder,
                // so a recycled row never keeps the previous coupon's picture.
                if (item.imageUrl != null) {
                    CommonUtils.getGlideRequests(holder.itemView.context)
                            .t(item.imageUrl!!)
                            .P(R.drawable.ic_place_holder)
                            .apply { K = c_2.c() }
                            .O(k_2.a)
                            .G(holder.getCachedView(R.id.image) as ImageView)
                } else {
                    CommonUtils.getGlideRequests(holder.itemView.context).n(holder.getCachedView(R.id.image) as ImageView)
                    (holder.getCachedView(R.id.image) as ImageView).setImageResource(R.drawable.ic_place_holder)
                }
                (holder.getCachedView(R.id.name) as TextView).text = if (holder.isArabic) item.nameAr else item.nameEn
                (holder.getCachedView(R.id.description) as TextView).text = if (holder.isArabic) item.descriptionAr else item.descriptionEn
                // A price of 0.0 always hides the badge. A nonzero price shows coupons_discounted
                // only for CouponType.ITEM; for example, price 5.0 on a GIFT_CODE coupon stays
                // hidden.
                if (item.price == 0.0) {
                    (holder.getCachedView(R.id.discount) as TextView).visibility = View.GONE
                } else if (item.type == CouponType.ITEM) {
                    (holder.getCachedView(R.id.discount) as TextView).text = (holder.getCachedView(R.id.discount) as TextView).context.getString(R.string.coupons_discounted)
                    (holder.getCachedView(R.id.discount) as TextView).visibility = View.VISIBLE
                } else {
                    (holder.getCachedView(R.id.discount) as TextView).visibility = View.GONE
                }
                val expiryDate = item.expiresAt
                // The expiry label is hidden for no date or a past date, and is shown only while
                // the coupon is still valid.
                if (expiryDate == null) {
                    (holder.getCachedView(R.id.expire) as TextView).visibility = View.GONE
                } else if (expiryDate.before(Calendar.getInstance().time)) {
                    (holder.getCachedView(R.id.expire) as TextView).visibility = View.GONE
                } else {
                    // This right-to-left flag comes from resources, not from holder.isArabic, so
                    // name language and date style can follow different settings.
                    val isArabic = holder.containerView.context.resources.getBoolean(R.bool.is_right_to_left)
                    val relativeTimeText = if (isArabic) AppUtils.formatDate(expiryDate, isArabic) else AppUtils.relativeTimeText(expiryDate)
                    (holder.getCachedView(R.id.expire) as TextView).text = String.format(Locale.US, holder.containerView.context.getString(R.string.expires, relativeTimeText))
                    // A label whose text contains "hours", such as one for "5 hours", turns
                    // burgundyAC to stress a close expiry. Any other text uses grey76.
                    if (relativeTimeText!!.contains("hours")) {
                        (holder.getCachedView(R.id.expire) as TextView).setTextColor((holder.getCachedView(R.id.expire) as TextView).context.getColor(R.color.burgundyAC))
                    } else {
                        (holder.getCachedView(R.id.expire) as TextView).setTextColor((holder.getCachedView(R.id.expire) as TextView).context.getColor(R.color.grey76))
                    }
                    (holder.getCachedView(R.id.expire) as TextView).visibility = View.VISIBLE
                }
                // Only a non-null date before the current time counts as expired. A coupon with no
                // expiry date never greys out for expiry.
                val expired = expiryDate != null && expiryDate.before(Calendar.getInstance().time)
                // Expired wins over inCart. Both states dim the card to 0.25 alpha, hide addToCart
                // and remove the click listener. Only the remaining state restores full alpha and
                // a click handler.
                if (expired) {
                    (holder.getCachedView(R.id.container) as ConstraintLayout).alpha = 0.25f
                    (holder.getCachedView(R.id.info) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(null, null, null, null)
                    (holder.getCachedView(R.id.info) as AppCompatTextView).text = (holder.getCachedView(R.id.info) as AppCompatTextView).context.getString(R.string.expired)
                    (holder.getCachedView(R.id.info) as AppCompatTextView).visibility = View.VISIBLE
                    (holder.getCachedView(R.id.addToCart) as AppCompatTextView).visibility = View.GONE
                    (holder.getCachedView(R.id.couponItemContainer) as RelativeLayout).setOnClickListener(null)
                } else if (item.inCart) {
                    (holder.getCachedView(R.id.container) as ConstraintLayout).alpha = 0.25f
                    val drawable = VectorDrawableCompat.create((holder.getCachedView(R.id.info) as AppCompatTextView).context.resources, R.drawable.ic_cart_24dp, null)
                    drawable?.setTint(ContextCompat
                            .getColor(holder.itemView.context, R.color.colorAccent)
                    )
                    (holder.getCachedView(R.id.info) as AppCompatTextView).setCompoundDrawablesRelativeWithIntrinsicBounds(null, drawable, null, null)
                    (holder.getCachedView(R.id.info) as AppCompatTextView).text = (holder.getCachedView(R.id.info) as AppCompatTextView).context.getString(R.string.added_to_cart)
                    (holder.getCachedView(R.id.info) as AppCompatTextView).visibility = View.VISIBLE
                    (holder.getCachedView(R.id.addToCart) as AppCompatTextView).visibility = View.GONE
                    (holder.getCachedView(R.id.couponItemContainer) as RelativeLayout).setOnClickListener(null)
                } else {
                    (holder.getCachedView(R.id.info) as AppCompatTextView).visibility = View.GONE
                    (holder.getCachedView(R.id.addToCart) as AppCompatTextView).visibility = View.VISIBLE
                    (holder.getCachedView(R.id.addToCart) as TextView).apply {
                        // GIFT_CODE coupons get gift_code_use as the button text, and all other
                        // types get coupons_add_to_cart.
                        text = if (item.type == CouponType.GIFT_CODE) (holder.getCachedView(R.id.addToCart) as AppCompatTextView).context.getString(R.string.gift_code_use) else (holder.getCachedView(R.id.addToCart) as AppCompatTextView).context.getString(R.string.coupons_add_to_cart)
                    }
                    (holder.getCachedView(R.id.container) as ConstraintLayout).alpha = 1.0f
                    (holder.getCachedView(R.id.couponItemContainer) as RelativeLayout).setOnClickListener(ActionClickListener(holder, item))
                }

                // The usage line appears only when limitCount is set. For example, usedCount 2 and
                // limitCount 5 fill the coupon_usage_limit_info template with 2 and 5, using
                // Locale.US digits.
                if (item.limitCount != null) {
                    (holder.getCachedView(R.id.limitUsageLayout) as ConstraintLayout).visibility = View.VISIBLE
                    (holder.getCachedView(R.id.limitUsageInfo) as TextView).apply {
                        this.text = String.format(Locale.US, holder.containerView.context.getString(R.string.coupon_usage_limit_info), item.usedCount, item.limitCount)
                    }
                } else {
                    (holder.getCachedView(R.id.limitUsageLayout) as ConstraintLayout).visibility = View.GONE
                }
            }
            1 -> {
                holder as SecondaryListenerViewHolder
                // Mode 1 treats each element as an OrderItem, and a non-OrderItem element throws
                // here.
                val item = items[position] as OrderItem
                if (item.imageUrl != null) {
                    CommonUtils.getGlideRequests(holder.itemView.context)
                            .t(item.imageUrl!!)
                            .P(R.drawable.ic_place_holder)
                            .O(k_2.a)
                            .G(holder.findViewByIdCached(R.id.image) as ImageView)
                } else {
                    CommonUtils.getGlideRequests(holder.itemView.context).n(holder.findViewByIdCached(R.id.image) as ImageView)
                    (holder.findViewByIdCached(R.id.image) as ImageView).setImageResource(R.drawable.ic_place_holder)
                }
                // The whole row is the tap target in this mode, and the image is the only other
                // view bound.
                holder.itemView.setOnClickListener(ActionClickListener(holder, item))
            }
            else -> {
                val holder = holder as OrderItemViewHolder
                val item = items[position] as OrderItem
                // The divider is always hidden in this layout. The !! means the layout must
                // contain R.id.divider, or the bind throws.
                holder.findViewCached(R.id.divider)!!.visibility = View.GONE
                if (item.imageUrl != null) {
                    CommonUtils.getGlideRequests(holder.itemView.context)
                            .k()
                            .apply {
                                L = item.imageUrl!!
                                N = true
                            }
                            .P(R.drawable.ic_place_holder)
                            .O(k_2.a)
                            .G(holder.findViewCached(R.id.image) as ImageView)
                } else {
                    CommonUtils.getGlideRequests(holder.itemView.context).n(holder.findViewCached(R.id.image) as ImageView)
                    (holder.findViewCached(R.id.image) as ImageView).setImageResource(R.drawable.ic_place_holder)
                }
                // The coupon icon marks order items bought with a coupon code and is hidden when
                // couponCode is null.
                if (item.couponCode == null) {
                    (holder.findViewCached(R.id.couponIcon) as ImageView).visibility = View.GONE
                } else {
                    (holder.findViewCached(R.id.couponIcon) as ImageView).visibility = View.VISIBLE
                }
                val quantity = item.quantity.toString()
                val name = item.name
                val isArabic = (holder.findViewCached(R.id.name) as TextView).context.resources.getBoolean(R.bool.is_right_to_left)
                (holder.findViewCached(R.id.quantity) as TextView).text = StringBuilder().also {
                    // In right-to-left layouts the marker comes first. Quantity 3 shows "x3" there
                    // and "3x" otherwise.
                    if (isArabic) {
                        it.append('x').append(quantity)
                    } else {
                        it.append(quantity).append('x')
                    }
                }.toString()
                (holder.findViewCached(R.id.name) as TextView).text = name
                // Null and empty modifier lists both hide the description. Otherwise the names are
                // joined with ", ", and a null name becomes an empty string: "Cheese", null,
                // "Onion" gives "Cheese, , Onion".
                if (item.modifiers.isNullOrEmpty()) {
                    (holder.findViewCached(R.id.description) as TextView).visibility = View.GONE
                } else {
                    (holder.findViewCached(R.id.description) as TextView).text = item.modifiers?.map {
                        it.name ?: ""
                    }?.let {
                        it.joinToString(", ")
                    }
                    (holder.findViewCached(R.id.description) as TextView).visibility = View.VISIBLE
                }
                // Unlike mode 1, the click handler goes on holder.rootView rather than itemView.
                holder.rootView.setOnClickListener(ActionClickListener(holder, item))
            }
        }
    }

    /**
     * Returns the position of the first item whose code equals the coupon's code, or -1 when none
     * matches.
     */
    fun indexOfCoupon(coupon: Coupon) = items.filter {
        it.code == coupon.code
    }.let {
        // With duplicate codes, only the first match is found. For example, codes [A, B, A]
        // searched with A give 0.
        if (it.isEmpty()) -1 else items.indexOf(it[0])
    }

    fun updateCoupon(coupon: Coupon) {
        // A coupon with no matching code is ignored. Otherwise only that one row is replaced and
        // redrawn.
        indexOfCoupon(coupon).takeIf { it != -1 }?.let {
            items[it] = coupon
            notifyItemChanged(it)
        }
    }

    /**
     * Clears the list and copies in every element of list, whatever the mode, then redraws all
     * rows. Passing an empty list leaves the adapter with no rows.
     */
    fun setItems(list: ArrayList<out Any>) {
        when (viewType) {
            0 -> {
                items.clear()
                // The cast is unchecked because of generic erasure, so the elements are copied in
                // without a per-element type check.
                items.addAll(list as ArrayList<Coupon>)
                notifyDataSetChanged()
            }
            1 -> {
                items.clear()
                items.addAll(list as ArrayList<Coupon>)
                notifyDataSetChanged()
            }
            else -> {
                items.clear()
                items.addAll(list as ArrayList<Coupon>)
                notifyDataSetChanged()
            }
        }
    }
}
