/*
 * Binds a RecyclerView list whose rows are either delivery addresses or stores, and the mode is
 * fixed by which public constructor is used. Callers fill the shared items list through setItems
 * and set selectedId. The adapter then inflates one layout per mode and paints each row from its
 * item's fields, giving the matching row an accent background with white text. The callbacks
 * object passed at construction is cast back to its mode's type when view holders are made. Each
 * bind attaches new AddressClickListener or StoreClickListener objects, and items must match the
 * mode because binding casts them to DeliveryAddress or Store.
 */
package app.delivery2

import android.content.res.ColorStateList
import android.graphics.drawable.Drawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import app.stores.DeliveryAddressCallbacks
import app.listeners.ObjectConsumer
import app.listeners.ValueCallback
import app.stores.StoreClickListener
import app.stores.StoreViewHolder
import app.ui.AppUtils
import app.ui.ViewHelper
import com.garritra.R
import com.garritra.models.DeliveryAddress
import com.garritra.models.Store
import java.util.Date
import java.util.Locale

/**
 * Mode values. An adapter keeps one mode for its whole life, and any value other than TYPE_ADDRESS
 * is handled as stores.
 */
private const val TYPE_ADDRESS = 0
private const val TYPE_STORE = 1

/** Lists either delivery addresses or stores, depending on the constructor used. */
class AddressStoreAdapter private constructor(private val mode: Int, private val listener: ObjectConsumer, private val callbacks: Any?) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Id of the highlighted row. It starts at -1, and a row is highlighted only when its item's id
     * equals this value. Changing it does not rebind any rows by itself.
     */
    var selectedId: Int = -1
    /**
     * Backing list shared by both modes. It holds DeliveryAddress or Store objects to match the
     * mode, and setItems refills this same list instead of replacing it.
     */
    @JvmField var items: ArrayList<Any> = ArrayList()

    /**
     * A ValueCallback selects address mode and a DeliveryAddressCallbacks selects store mode.
     * onCreateViewHolder later casts callbacks back to that type, so the pairing made here is what
     * keeps that cast valid.
     */
    constructor(listener: ObjectConsumer, callback: ValueCallback) : this(TYPE_ADDRESS, listener, callback)
    constructor(listener: ObjectConsumer, callbacks: DeliveryAddressCallbacks) : this(TYPE_STORE, listener, callbacks)

    init {
        // Rows are tracked by position only, which matches setItems refreshing everything with
        // notifyDataSetChanged.
        setHasStableIds(false)
    }

    /**
     * Both modes count the same list.
     */
    override fun getItemCount(): Int {
        return when (mode){
            TYPE_ADDRESS-> items.size
            else-> items.size
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode){
            TYPE_ADDRESS-> {
                // Scans for the first address whose id equals selectedId and stops at the match.
                // The result stays -1 when nothing matches, so no row is selected. Every item is
                // cast to DeliveryAddress, so a list holding any other type fails here.
                var selectedPosition = -1
                run loop@{
                    items.forEachIndexed { index, item ->
                        if ((item as DeliveryAddress).id == selectedId) {
                            selectedPosition = index
                            return@loop
                        }
                    }
                }
                val viewHolder = holder as AddressViewHolder

                val item = items[position] as DeliveryAddress
                val selected = selectedPosition == position


                // Without a name, the row shows getAddressText and blanks the title and door
                // number. With a name, the name fills addressText, the door number is formatted,
                // and the city line is hidden when city is null or empty. Example: city X fills
                // city_in_delivery_list with X.
                if (item.name.isNullOrEmpty()) {
                    viewHolder.itemView.findViewById<TextView>(R.id.addressText).text = item.getAddressText()
                    viewHolder.itemView.findViewById<TextView>(R.id.titleText).text = ""
                    viewHolder.itemView.findViewById<TextView>(R.id.doorNumberText).text = ""
                } else {
                    if (item.city.isNullOrEmpty()) {
                        viewHolder.itemView.findViewById<TextView>(R.id.titleText).visibility = View.GONE
                    } else {
                        viewHolder.itemView.findViewById<TextView>(R.id.titleText).visibility = View.VISIBLE
                        viewHolder.itemView.findViewById<TextView>(R.id.titleText).text = viewHolder.itemView.findViewById<TextView>(R.id.titleText).context.getString(R.string.city_in_delivery_list, item.city)
                    }
                    viewHolder.itemView.findViewById<TextView>(R.id.doorNumberText).text = viewHolder.itemView.findViewById<TextView>(R.id.doorNumberText).context.getString(R.string.door_number_in_delivery_list, item.doorNumber)
                    viewHolder.itemView.findViewById<TextView>(R.id.addressText).text = item.name
                }

                viewHolder.itemView.findViewById<ImageView>(R.id.removeIcon).setImageResource(R.drawable.ic_delete_gray_24)
                // Only an explicit true counts as available, so null or false disables the row.
                val enabled: Boolean = item.isAvailable == true
                // isScheduled turns false only when delivery is scheduled and is explicitly not in
                // the time range. Any null leaves it true.
                var isScheduled: Boolean = true

                if (item.isDeliveryScheduled == true && item.isDeliveryInTimeRange == false) {
                    isScheduled = false
                }
                val store = item.store
                // Without a store, no warning is shown and the card is at full alpha.
                if (store != null ) {
                    // An available address hides the warning, except when it is outside the
                    // schedule and the store has both delivery bounds. In that case ViewHelper
                    // writes the delivery status into warningText. In both warning cases the card
                    // drops to half alpha only when the row is selected.
                    if (enabled) {
                        viewHolder.itemView.findViewById<CardView>(R.id.card_view).alpha = 1f
                        viewHolder.itemView.findViewById<TextView>(R.id.warningText).visibility = View.GONE
                        viewHolder.itemView.findViewById<ImageView>(R.id.warningIcon).visibility = View.GONE
                        if (!isScheduled) {
                            if (store.deliveryFrom != null && store.deliveryTo != null) {
                                viewHolder.itemView.findViewById<TextView>(R.id.warningText).visibility = View.VISIBLE
                                ViewHelper.setDeliveryStatus(viewHolder.itemView.findViewById<TextView>(R.id.warningText), store.deliveryFrom, store.deliveryTo, false)
                                viewHolder.itemView.findViewById<ImageView>(R.id.warningIcon).visibility = View.VISIBLE
                                viewHolder.itemView.findViewById<CardView>(R.id.card_view).alpha = if (selected) 0.5f else 1f
                            }
                        }
                    } else {
                        // While a store is attached, an unavailable address always shows the
                        // not-supported warning.
                        viewHolder.itemView.findViewById<TextView>(R.id.warningText).visibility = View.VISIBLE
                        viewHolder.itemView.findViewById<ImageView>(R.id.warningIcon).visibility = View.VISIBLE
                        viewHolder.itemView.findViewById<CardView>(R.id.card_view).alpha = if (selected) 0.5f else 1f
                        viewHolder.itemView.findViewById<TextView>(R.id.warningText).text = viewHolder.itemView.findViewById<TextView>(R.id.warningText).context.getString(R.string.address_temporarily_not_supported)
                    }
                } else {
                    viewHolder.itemView.findViewById<CardView>(R.id.card_view).alpha = 1f
                    viewHolder.itemView.findViewById<TextView>(R.id.warningText).visibility = View.GONE
                    viewHolder.itemView.findViewById<ImageView>(R.id.warningIcon).visibility = View.GONE
                }

                    // Colours are read from the row's context on every bind, and selection wins
                    // over all other states. A selected row gets an accent background with white
                    // text and icons. Otherwise, unavailable or out-of-schedule rows use greyBC,
                    // and normal rows use textBlack, grey76 or accent. addressText takes
                    // titleColor, while titleText and doorNumberText take addressColor.
                    val resColorAccent: Int = ContextCompat.getColor(viewHolder.itemView.context, R.color.colorAccent)
                    val resColorEnabledAddressText = ContextCompat.getColor(viewHolder.itemView.context, R.color.grey76)
                    val resColorDisabledAddressText = ContextCompat.getColor(viewHolder.itemView.context, R.color.greyBC)
                    val colorWhite = ContextCompat.getColor(viewHolder.itemView.context, R.color.white)
                    val colorAddressEnabled = ContextCompat.getColor(viewHolder.itemView.context, R.color.textBlack)
                    val colorAddressDisabled = ContextCompat.getColor(viewHolder.itemView.context, R.color.greyBC)
                    val colorRemoveIconNormal = ContextCompat.getColor(viewHolder.itemView.context, R.color.greyDA)
                    val colorWarningText = if (selected) ContextCompat.getColor(viewHolder.itemView.context, R.color.white) else ContextCompat.getColor(viewHolder.itemView.context, R.color.grey76)
                    // The address icon tint reduces to white when selected, greyBC when
                    // unavailable or unscheduled, and accent otherwise.
                    var receiptIconColorTint = if ((enabled && selected) || selected) colorWhite else if (!enabled || !isScheduled) resColorDisabledAddressText else resColorAccent
                    var titleColor = if (selected) colorWhite else if (enabled && isScheduled) colorAddressEnabled else colorAddressDisabled
                    var addressColor = if (selected) colorWhite else if (enabled && isScheduled) resColorEnabledAddressText else resColorDisabledAddressText
                    var backgroundColor = if (selected) resColorAccent else colorWhite


                    viewHolder.itemView.findViewById<CardView>(R.id.card_view).setCardBackgroundColor(backgroundColor)
                    viewHolder.itemView.findViewById<TextView>(R.id.addressText).setTextColor(titleColor)
                    viewHolder.itemView.findViewById<TextView>(R.id.titleText).setTextColor(addressColor)
                    viewHolder.itemView.findViewById<TextView>(R.id.doorNumberText).setTextColor(addressColor)
                    viewHolder.itemView.findViewById<TextView>(R.id.warningText).setTextColor(colorWarningText)

                    viewHolder.itemView.findViewById<ImageView>(R.id.addressIcon).imageTintList = ColorStateList.valueOf(receiptIconColorTint)
                    viewHolder.itemView.findViewById<ImageView>(R.id.removeIcon).imageTintList = ColorStateList.valueOf(colorRemoveIconNormal)
                    viewHolder.itemView.findViewById<ImageView>(R.id.warningIcon).imageTintList = ColorStateList.valueOf(colorWarningText)

                // New listeners are set on every bind so that they carry the current item. The
                // last argument is 0 for the remove icon and 1 for a tap on the whole row.
                viewHolder.itemView.findViewById<ImageView>(R.id.removeIcon).setOnClickListener(AddressClickListener(viewHolder, item, 0))
                viewHolder.itemView.setOnClickListener(AddressClickListener(viewHolder, item, 1))
            }
            else-> {
                // Store rows compare the item's own id with selectedId directly, with no scan.
                val viewHolder = holder as StoreViewHolder
                val item = items[position] as Store
                val selected = selectedId == (items[position] as Store).id
                // Text fields use the Ar variants when the default locale's language is ar (in any
                // case) and the En variants otherwise.
                val isArabic = Locale.getDefault().language.equals("ar", ignoreCase = true)
                viewHolder.itemView.findViewById<TextView>(R.id.name).text = when (isArabic) {
                    true -> item.nameAr
                    else -> item.nameEn
                }
                viewHolder.itemView.findViewById<TextView>(R.id.city).text = when (isArabic) {
                    true -> item.cityAr
                    else -> item.cityEn
                }
                // A null or zero distance hides both the pin and the text with INVISIBLE, which
                // keeps their space. Otherwise distance is divided by 1000 with integer division
                // before formatting, so 2500 shows as 2 and 999 shows as 0.
                if (item.distance == null || item.distance == 0) {
                    viewHolder.itemView.findViewById<ImageView>(R.id.locationImage).visibility = View.INVISIBLE
                    viewHolder.itemView.findViewById<TextView>(R.id.distance).visibility = View.INVISIBLE
                } else {
                    viewHolder.itemView.findViewById<ImageView>(R.id.locationImage).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<TextView>(R.id.distance).visibility = View.VISIBLE
                    viewHolder.itemView.findViewById<TextView>(R.id.distance).text = String.format(viewHolder.itemView.findViewById<TextView>(R.id.distance).context.getString(R.string.distance_surfix), (item.distance!! / 1000).toString())
                }

                // open24h true wins and shows the 24h text and icon. Otherwise both opening and
                // closing times are needed for a 12-hour range. With neither, the text stays empty
                // and the clock icon is kept.
                var openClose: String? = ""
                val openAt: Date? = item.opensAt
                val closeAt: Date? = item.closesAt
                var openCloseDrawable = viewHolder.itemView.findViewById<ImageView>(R.id.openCloseImage).context.getDrawable(R.drawable.ic_time)
                if (item.open24h == true) {
                    openClose = viewHolder.itemView.findViewById<TextView>(R.id.openClose).context.getString(R.string.open_24h)
                    openCloseDrawable = viewHolder.itemView.findViewById<ImageView>(R.id.openCloseImage).context.getDrawable(R.drawable.ic_open_24)
                } else if (openAt != null && closeAt != null) {

                    openClose = String.format(viewHolder.itemView.findViewById<TextView>(R.id.openClose).context.getString(R.string.open_close), AppUtils.formatTime12h(openAt), AppUtils.formatTime12h(closeAt))
                    openCloseDrawable = viewHolder.itemView.findViewById<ImageView>(R.id.openCloseImage).context.getDrawable(R.drawable.ic_time)
                }
                viewHolder.itemView.findViewById<TextView>(R.id.openClose).text = openClose
                viewHolder.itemView.findViewById<ImageView>(R.id.openCloseImage).setImageDrawable(openCloseDrawable)

                // The info icon appears only when the description in the current language is
                // non-empty.
                if ((isArabic && !item.descriptionAr.isNullOrEmpty()) || !isArabic && !item.descriptionEn.isNullOrEmpty()) {
                    viewHolder.itemView.findViewById<ImageView>(R.id.storeInfoIcon).visibility = View.VISIBLE
                } else {
                    viewHolder.itemView.findViewById<ImageView>(R.id.storeInfoIcon).visibility = View.GONE
                }

                // Uses the same selection scheme as addresses. Selected rows get an accent card,
                // white text and tints, and the selected info drawable. Others get black names,
                // grey76 secondary text and a white card.
                val resColorAccent: Int = ContextCompat.getColor(viewHolder.itemView.context, R.color.colorAccent)
                val resColorEnabledAddressText = ContextCompat.getColor(viewHolder.itemView.context, R.color.grey76)
                val colorWhite = ContextCompat.getColor(viewHolder.itemView.context, R.color.white)
                val colorAddressEnabled = ContextCompat.getColor(viewHolder.itemView.context, android.R.color.black)

                val ic_info_selected = viewHolder.itemView.context.getDrawable(R.drawable.ic_branch_info_selected)
                val ic_info_unselected: Drawable? = viewHolder.itemView.context.getDrawable(R.drawable.ic_branch_info_unselected)
                val titleColor = if (selected) colorWhite else  colorAddressEnabled
                val addressColor = if (selected) colorWhite else resColorEnabledAddressText
                val infoIcon = if (selected) ic_info_selected else ic_info_unselected
                val backgroundColor =  if (selected) resColorAccent else colorWhite

                viewHolder.itemView.findViewById<CardView>(R.id.card_view).setCardBackgroundColor(backgroundColor)
                viewHolder.itemView.findViewById<TextView>(R.id.name).setTextColor(titleColor)
                viewHolder.itemView.findViewById<TextView>(R.id.city).setTextColor(addressColor)
                viewHolder.itemView.findViewById<TextView>(R.id.distance).setTextColor(titleColor)
                viewHolder.itemView.findViewById<TextView>(R.id.openClose).setTextColor(addressColor)
                viewHolder.itemView.findViewById<ImageView>(R.id.storeInfoIcon).setImageDrawable(infoIcon)

                viewHolder.itemView.findViewById<ImageView>(R.id.locationImage).imageTintList = ColorStateList.valueOf(titleColor)
                viewHolder.itemView.findViewById<ImageView>(R.id.openCloseImage).imageTintList = ColorStateList.valueOf(addressColor)

                // 0 marks a tap on the row and 1 a tap on the info icon.
                viewHolder.itemView.setOnClickListener(StoreClickListener(viewHolder, item, 0))
                viewHolder.itemView.findViewById<ImageView>(R.id.storeInfoIcon).setOnClickListener(StoreClickListener(viewHolder, item, 1))
            }
        }
    }

    /**
     * viewType is ignored, so the layout and holder type depend only on mode. The cast of
     * callbacks relies on the constructor that set that mode.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (mode){
            TYPE_ADDRESS-> {
                val rowItem: View = LayoutInflater.from(parent.context).inflate(R.layout.item_delivery_address, parent, false)
                AddressViewHolder(rowItem, listener, callbacks as ValueCallback)
            }
            else-> {
                val rowItem: View = LayoutInflater.from(parent.context).inflate(R.layout.item_store, parent, false)
                StoreViewHolder(rowItem, listener, callbacks as DeliveryAddressCallbacks)
            }
        }
    }

    fun getItems():ArrayList<Any>{
        return when (mode){
            TYPE_ADDRESS-> items
            else-> items
        }
    }

    /**
     * Copies the given elements into the existing items list and rebinds every row, in both modes.
     * Elements are not checked against the mode, so a wrong type fails only when a row binds.
     */
    fun setItems(items_: ArrayList<out Any>) {
        when (mode){
            TYPE_ADDRESS-> {
                this.items.clear()
                this.items.addAll(items_)
                notifyDataSetChanged()
            }
            else-> {
                items.clear()
                items.addAll(items_)
                notifyDataSetChanged()
            }
        }
    }
}
