/*
 * Shows one order, passed as a parcel under "ORDER", and keeps the screen in step with the view
 * model that holds it. onCreate stores the order in OrderDetailsViewModel, sets up the item list
 * and buttons, and subscribes the view model's LiveData through LiveDataObserverHelper. bindOrder
 * then fills every section from an order object, and hands the address, store card, pickup block,
 * invoice button and map set-up to the helpers below. The map is a Huawei map when HMS is
 * available and Google Play Services isn't, otherwise a Google map; either onMapReady overload
 * draws markers from viewModel.currentOrder at the time it is called. onResume refreshes the
 * order, onPause disposes the view model's disposable and onStop sets stopOrderFetch, which
 * bindOrder clears again when it starts a countdown.
 */
package com.garritra.ui.orderDetails

import android.annotation.SuppressLint
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Paint
import android.net.Uri
import android.os.Bundle
import android.provider.Settings
import android.text.BidiFormatter
import android.text.util.Linkify
import android.util.Patterns
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.RadioGroup
import android.widget.RelativeLayout
import android.widget.TextView

import androidx.appcompat.widget.AppCompatTextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.core.content.res.ResourcesCompat
import androidx.core.os.bundleOf
import androidx.core.view.isVisible
import androidx.core.widget.NestedScrollView
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.gms.common.GoogleApiAvailability
import com.google.android.gms.maps.GoogleMap
import com.google.android.gms.maps.OnMapReadyCallback
import com.google.android.gms.maps.model.LatLng
import com.google.android.gms.maps.model.LatLngBounds
import com.google.android.material.textfield.TextInputEditText
import com.huawei.hms.api.HuaweiApiAvailability
import com.huawei.hms.maps.HuaweiMap
import com.huawei.hms.maps.SupportMapFragment
import com.huawei.hms.maps.model.MapStyleOptions
import com.huawei.hms.maps.model.MarkerOptions
import com.garritra.R
import com.garritra.models.InvoiceStatus
import com.garritra.models.OrderStatus

import app.adapters.ItemListAdapter
import app.analytics2.AnalyticsTracker
import app.config.BaseActivity
import app.cart.list.ActionClickListener
import app.common.LiveDataExtensions
import app.callbacks2.CallbackDispatcher
import logging.Logger
import orderdetails.EmptyCartListener
import app.orderdetails.EvaluateButtonEnabler
import app.orderdetails.InvoiceClickListener
import app.orderdetails.LiveDataObserverHelper
import app.orderdetails.OrderDetailsViewModel
import app.orderdetails.OrderMapReadyListener
import app.orderdetails.RatingSubmitClickListener
import orderdetails.UnavailableItemsListener
import app.system.FeatureFlags
import app.system.SystemUtils
import app.ui.AppUtils
import app.ui.ViewHelper

import java.text.NumberFormat
import java.util.Locale
import java.util.concurrent.TimeUnit

/**
 * Implements OnMapReadyCallback so that the Google map fragments can hand their map straight to
 * onMapReady(GoogleMap). Huawei fragments get an OrderMapReadyListener built with this activity
 * and a number: 0 for the delivery address, 1 for the pickup branch and 2 for the ready-order
 * block.
 */
@Suppress("ALL")
class OrderDetailsActivity : BaseActivity(R.layout.activity_order_details), OnMapReadyCallback {
    companion object {
        const val INIT_MARKER = 0
        const val ZERO_VALUE = 0
    }

    /**
     * The case numbers the invoice button's click switches on, indexed by InvoiceStatus ordinal: 1
     * requested (nothing to do), 2 generated (download), 3 pending request (request the invoice).
     */
    object SwitchMaps {
        /**
         * Built once, when SwitchMaps is first used. An IntArray starts zero-filled, so any
         * InvoiceStatus other than the three set below maps to 0, which is a case number the KDoc
         * gives to none of them.
         */
        @JvmField
        val `$SwitchMap$com$garritra$models$InvoiceStatus` = IntArray(InvoiceStatus.values().size).also {
            it[InvoiceStatus.REQUESTED.ordinal] = 1
            it[InvoiceStatus.GENERATED.ordinal] = 2
            it[InvoiceStatus.PENDING_REQUESTS.ordinal] = 3
        }
    }

    /**
     * Set by onMapReady(GoogleMap) each time a Google map fragment delivers its map. Only the
     * Google path writes it, so it stays null when the Huawei map is used.
     */
    @JvmField var map: GoogleMap? = null
    /**
     * Set by onMapReady(HuaweiMap), and only when a non-null map arrives.
     */
    @JvmField var huaweiMap: HuaweiMap? = null
    /**
     * Assigned in onCreate before anything else reads it. Every bind, map and lifecycle method
     * below reads it, so calling any of them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var viewModel: OrderDetailsViewModel

    /**
     * Lives as long as the activity. onCreate attaches it to the recycler view, and bindOrder
     * replaces its items and currency on each bind that has items.
     */
    val itemAdapter = ItemListAdapter(1)

    /**
     * Fills the whole screen from one order in a fixed sequence: header and status by type and
     * status, info banner, items and totals, payment, coupons, delivery tracking, address or store
     * with its map, evaluation, loyalty points, reorder button, order message, ready-for-pickup
     * block, car notification and invoice button. Many branches only ever show a view, so a view
     * made visible by an earlier bind stays visible when a later order skips that branch. It reads
     * viewModel, so it must run after onCreate.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    fun bindOrder(order: com.garritra.models.Order) {

        // Read once here for the prayer-time and queue banner. The type branches below call
        // order.status() again instead of using this value.
        val status = order.status()
        val createdAt = order.createdAt

        // A null createdAt leaves the date view as it was: it is neither filled nor hidden.
        if (createdAt != null) {
            // One resource flag decides both how the date is formatted and which part comes first.
            val isRightToLeft = resources.getBoolean(R.bool.is_right_to_left)

            val time = AppUtils.formatTime12h(createdAt)
            val date = AppUtils.formatDate(createdAt, isRightToLeft)
            // Example: in a left-to-right layout the text reads "date, time"; in a right-to-left
            // layout it reads "time, date".
            findViewById<TextView>(R.id.date).text = if (isRightToLeft)
                "$time, $date"
            else
                "$date, $time"
            findViewById<TextView>(R.id.date).visibility = View.VISIBLE
        }
        // This colour is only a starting value. The DELIVERY and pickup branches below overwrite
        // it with colorAccent, and their finished statuses turn it grey76, so it lasts only for
        // other order types.
        findViewById<TextView>(R.id.status).setTextColor(
            ContextCompat.getColor(
                this@OrderDetailsActivity,
                if (order.isAlert()) com.garritra.R.color.colorAccent else com.garritra.R.color.greyBC
            )
        )

        // DELIVERY and the four pickup-like types each switch on the status. Any other type leaves
        // the title, status text and timer exactly as they were.
        when (order.type()) {
            com.garritra.models.OrderType.DELIVERY -> {
                findViewById<TextView>(R.id.status).setTextColor(
                    ContextCompat.getColor(
                        this@OrderDetailsActivity,
                        com.garritra.R.color.colorAccent
                    )
                )
                // Every status branch sets the title, the status text and the timer's visibility.
                // Only IN_DELIVERY can leave the timer visible.
                when (order.status()) {

                    // A newly created order gets a thank-you title instead of its order number.
                    com.garritra.models.OrderStatus.CREATED -> {
                        findViewById<TextView>(R.id.orderTitle).text = getString(R.string.thank_you)
                        findViewById<TextView>(R.id.status).text = order.getOrderStatus(this@OrderDetailsActivity)
                        findViewById<TextView>(R.id.timer).visibility = View.GONE
                    }

                    com.garritra.models.OrderStatus.OPEN, com.garritra.models.OrderStatus.PENDING,
                    com.garritra.models.OrderStatus.IN_KITCHEN,
                    com.garritra.models.OrderStatus.WAITING_FOR_DELIVERY, com.garritra.models.OrderStatus.READY -> {

                        // Example: orderNo "A12" gives the order string followed by " A12"; a null
                        // or empty orderNo gives the order string alone. Each branch below repeats
                        // the same rule.
                        findViewById<TextView>(R.id.orderTitle).text =
                            if (order.orderNo.isNullOrEmpty()) getString(
                                R.string.order
                            )
                            else getString(R.string.order) + " " + order.orderNo
                        findViewById<TextView>(R.id.status).text = order.getOrderStatus(this@OrderDetailsActivity)
                        findViewById<TextView>(R.id.timer).visibility = View.GONE
                    }


                    // The only delivery status with a countdown, which runs from
                    // estimatedDeliveryAt.
                    com.garritra.models.OrderStatus.IN_DELIVERY -> {

                        findViewById<TextView>(R.id.orderTitle).text =
                            if (order.orderNo.isNullOrEmpty()) getString(
                                R.string.order
                            )
                            else getString(R.string.order) + " " + order.orderNo

                        findViewById<TextView>(R.id.status).text =  order.getOrderStatus(this@OrderDetailsActivity)

                        val arrivalTime = order.estimatedDeliveryAt

                        // Without an estimate, the no-timer message replaces the status text set
                        // just above.
                        if (arrivalTime == null) {
                            findViewById<TextView>(R.id.timer).visibility = View.GONE
                            findViewById<TextView>(R.id.status).text =
                                getString(R.string.order_in_delivery_no_timer)
                        } else {

                            val arrivalTimeMillis = arrivalTime.time
                            val currentTimeMillis = System.currentTimeMillis()
                            // Example: an estimate of 12:30:00 with the clock at 12:20:00 gives
                            // 600000 ms left. An estimate of 12:15:00 gives -300000 and takes the
                            // passed branch.
                            val remaining = arrivalTimeMillis - currentTimeMillis

                            // Zero counts as passed, so EmptyCartListener is only ever started
                            // with a positive duration.
                            if(remaining <= 0) {
                                showDeliveryTimerPassed()
                            } else {
                                // Set to false whenever a future arrival time is shown. onStop
                                // sets it back to true.
                                viewModel.stopOrderFetch = false
                                // The timer view shows the clock time of arrival, not the time
                                // remaining.
                                findViewById<TextView>(R.id.timer).text =
                                    AppUtils.formatTime12h(arrivalTime)
                                findViewById<TextView>(R.id.timer).visibility = View.VISIBLE
                                // Built with the remaining milliseconds and this activity, then
                                // started at once. A new one is started on every bind that reaches
                                // this line.
                                EmptyCartListener(
                                    remaining,
                                    this@OrderDetailsActivity
                                ).start()
                            }
                        }

                    }

                    // Finished delivery statuses get grey status text, which overrides the accent
                    // colour set at the top of this branch.
                    com.garritra.models.OrderStatus.REJECTED, com.garritra.models.OrderStatus.CLOSED_DELIVERY,
                    com.garritra.models.OrderStatus.DELIVERED, com.garritra.models.OrderStatus.DELIVERY_FAILED -> {
                        findViewById<TextView>(R.id.orderTitle).text =
                            if (order.orderNo.isNullOrEmpty()) getString(
                                R.string.order
                            )
                            else getString(R.string.order) + " " + order.orderNo
                        findViewById<TextView>(R.id.status).text = order.getOrderStatus(this@OrderDetailsActivity)
                        findViewById<TextView>(R.id.status)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this@OrderDetailsActivity,
                                    com.garritra.R.color.grey76
                                )
                            )
                        findViewById<TextView>(R.id.timer).visibility = View.GONE
                    }

                    else -> {
                        // Any delivery status not listed above falls back to the thank-you title,
                        // the same as CREATED.
                        findViewById<TextView>(R.id.orderTitle).text = getString(R.string.thank_you)
                        findViewById<TextView>(R.id.status).text = order.getOrderStatus(this@OrderDetailsActivity)
                        findViewById<TextView>(R.id.timer).visibility = View.GONE
                    }

                }
            }

            // The four pickup-like types share one status table. Only DELIVER_TO_MY_CAR ever has
            // its car block made visible here.
            com.garritra.models.OrderType.EAT_IN, com.garritra.models.OrderType.TAKE_AWAY,
            com.garritra.models.OrderType.DRIVE_THRU, com.garritra.models.OrderType.DELIVER_TO_MY_CAR -> {
                findViewById<TextView>(R.id.status).setTextColor(
                    ContextCompat.getColor(
                        this@OrderDetailsActivity,
                        com.garritra.R.color.colorAccent
                    )
                )

                when (order.status()) {

                    // CREATED hides the deliver-to-my-car block, whatever the type.
                    com.garritra.models.OrderStatus.CREATED -> {
                        findViewById<TextView>(R.id.orderTitle).text = getString(R.string.thank_you)
                        findViewById<TextView>(R.id.status).text = order.getOrderStatus(this@OrderDetailsActivity)
                        findViewById<TextView>(R.id.timer).visibility = View.GONE
                        findViewById<View>(R.id.deliverToMyCarContainer).visibility = View.GONE
                    }

                    com.garritra.models.OrderStatus.OPEN, com.garritra.models.OrderStatus.PENDING,
                    com.garritra.models.OrderStatus.READY_PICK_UP-> {

                        findViewById<TextView>(R.id.orderTitle).text =
                            if (order.orderNo.isNullOrEmpty()) getString(R.string.order)
                            else getString(
                                R.string.order
                            ) + " " + order.orderNo
                        findViewById<TextView>(R.id.status).text = order.getOrderStatus(this@OrderDetailsActivity)
                        findViewById<TextView>(R.id.timer).visibility = View.GONE

                        // READY_PICK_UP shares this branch. The car block is only shown here,
                        // never hidden, so for the other three types it keeps its earlier state.
                        if (order.type() == com.garritra.models.OrderType.DELIVER_TO_MY_CAR) {
                            findViewById<View>(R.id.deliverToMyCarContainer).visibility = View.VISIBLE

                        }

                    }
                    com.garritra.models.OrderStatus.IN_KITCHEN -> {
                        findViewById<TextView>(R.id.orderTitle).text =
                            if (order.orderNo.isNullOrEmpty()) getString(
                                R.string.order
                            )
                            else getString(
                                R.string.order
                            ) + " " + order.orderNo

                        findViewById<TextView>(R.id.status).text =  order.getOrderStatus(this@OrderDetailsActivity)

                        // Pickup orders count down to readyAt, not to the delivery estimate.
                        val arrivalTime = order.readyAt

                        // With no ready time, the kitchen no-timer message replaces the status
                        // text.
                        if (arrivalTime == null) {
                            findViewById<TextView>(R.id.timer).visibility = View.GONE
                            findViewById<TextView>(R.id.status).text =
                                getString(R.string.order_in_kitchen_no_timer)
                        } else {

                            val arrivalTimeMillis = arrivalTime.time
                            val currentTimeMillis = System.currentTimeMillis()
                            val remaining = arrivalTimeMillis - currentTimeMillis

                            // Same rule as for delivery: at zero or below, the kitchen-passed text
                            // replaces the status.
                            if(remaining <= 0) {
                                showKitchenTimerPassed()
                            } else {
                                viewModel.stopOrderFetch = false
                                findViewById<TextView>(R.id.timer).visibility = View.VISIBLE

                                // Built with the remaining milliseconds and this activity and
                                // started at once, mirroring the delivery countdown.
                                UnavailableItemsListener(
                                    remaining,
                                    this@OrderDetailsActivity
                                ).start()
                            }
                        }
                        if (order.type() == com.garritra.models.OrderType.DELIVER_TO_MY_CAR) {
                            findViewById<View>(R.id.deliverToMyCarContainer).visibility = View.VISIBLE


                        }
                    }

                    // Finished pickup statuses turn the status text grey and hide the car block.
                    // This table uses CLOSED, while the delivery table uses CLOSED_DELIVERY.
                    com.garritra.models.OrderStatus.REJECTED,  com.garritra.models.OrderStatus.CLOSED -> {
                        findViewById<TextView>(R.id.orderTitle).text =
                            if (order.orderNo.isNullOrEmpty()) getString(
                                R.string.order
                            )
                            else getString(
                                R.string.order
                            ) + " " + order.orderNo

                        findViewById<TextView>(R.id.status).text = order.getOrderStatus(this@OrderDetailsActivity)
                        findViewById<TextView>(R.id.status)
                            .setTextColor(
                                ContextCompat.getColor(
                                    this@OrderDetailsActivity,
                                    com.garritra.R.color.grey76
                                )
                            )
                        findViewById<TextView>(R.id.timer).visibility = View.GONE

                        findViewById<View>(R.id.deliverToMyCarContainer).visibility = View.GONE
                    }
                    else -> {
                        // Statuses not listed in this table, such as READY, fall back to the
                        // thank-you title and leave the car block as it was.
                        findViewById<TextView>(R.id.orderTitle).text = getString(R.string.thank_you)
                        findViewById<TextView>(R.id.status).text = order.getOrderStatus(this@OrderDetailsActivity)
                        findViewById<TextView>(R.id.timer).visibility = View.GONE
                    }
                }
            }

            else -> {

            }
        }
        // Inputs for the info banner. An active prayer time takes precedence over the driver and
        // queue messages.
        val orderType = order.type()
        val prayerTime = order.prayerTime
        val hasDeliveryAddress = order.deliveryAddress != null

        // The prayer banner needs the praying flag and both times to be set. For a finished order
        // the banner is hidden instead.
        if (prayerTime != null && prayerTime.prayingTime && prayerTime.prayingEndsAt != null && prayerTime.prayingStartsAt != null) {
            if (isOrderFinished(status)) {
                findViewById<View>(R.id.infoContainer).visibility = View.GONE
            } else {
                // Example: a prayer from 12:00 to 12:20 spans 1200000 ms and is shown as "20"
                // minutes. toMinutes truncates, so a span of 19 min 59 s shows as 19.
                val endsTime =
                    prayerTime.prayingEndsAt!!.time - prayerTime.prayingStartsAt!!.time
                val minutes = TimeUnit.MILLISECONDS.toMinutes(endsTime)
                val drawable =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_clock, null)
                findViewById<AppCompatTextView>(R.id.message).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    drawable,
                    null,
                    null,
                    null
                )
                findViewById<AppCompatTextView>(R.id.message).text =
                    getString(R.string.prayer_time_order_message, minutes.toString())
                findViewById<View>(R.id.infoContainer).visibility = View.VISIBLE
            }
        } else if (!hasDeliveryAddress && !isOrderFinished(status)) {
            // Reached only for unfinished orders that have no delivery address and no active
            // prayer time.
            if (orderType == com.garritra.models.OrderType.DELIVER_TO_MY_CAR) {
                val view = findViewById<View>(R.id.infoContainer)

                // While there is no driver name, the banner is not filled, shown or hidden, so it
                // keeps its previous state.
                viewModel.currentDriverName.value?.let {
                    view.findViewById<AppCompatTextView>(R.id.message).apply {
                        // BidiFormatter wraps the name so that a name written in the other script
                        // direction does not reorder the sentence around it.
                        text = String.format(
                            context.getString(
                                R.string.order_details_dispatcher_will_call_you,
                                BidiFormatter.getInstance().unicodeWrap(it)
                            )
                        )
                        setCompoundDrawablesRelativeWithIntrinsicBounds(
                            ResourcesCompat.getDrawable(
                                resources,
                                R.drawable.ic_deliver_to_my_car_notification,
                                null
                            ), null, null, null
                        )
                    }
                    view.visibility = View.VISIBLE
                }

            } else {
                // Every other unfinished order without an address gets the queue icon and the
                // pick-up message.
                val queueDrawable =
                    ResourcesCompat.getDrawable(resources, R.drawable.ic_queue, null)
                findViewById<AppCompatTextView>(R.id.message).setCompoundDrawablesRelativeWithIntrinsicBounds(
                    queueDrawable,
                    null,
                    null,
                    null
                )
                findViewById<AppCompatTextView>(R.id.message).text =
                    getString(R.string.pick_up_order_message)
                findViewById<View>(R.id.infoContainer).visibility = View.VISIBLE
            }
        }
        else {
            // Covers finished orders, and unfinished orders that have a delivery address outside
            // prayer time.
            findViewById<View>(R.id.infoContainer).visibility = View.GONE
        }


        // A null or empty item list skips the whole totals block, and the container and totals
        // keep their earlier state.
        if(!order.items.isNullOrEmpty()) {


            findViewById<View>(R.id.orderDetailsContainer).visibility = View.VISIBLE

            // The cast needs the list to be an ArrayList at runtime; any other List type throws
            // ClassCastException.
            itemAdapter.replaceItems(order.items as ArrayList<com.garritra.models.OrderItem>)
            // The adapter receives the order's currency through setExtra.
            itemAdapter.setExtra(
                order.currency
            )

            // A price of exactly 0.0 shows FREE in the currency slot and blanks the value and VAT
            // fields. The discount views are not touched on this path.
            if (order.price == 0.0) {

                findViewById<TextView>(R.id.totalValue).text = ""

                // FREE is uppercased with the device's default locale.
                findViewById<TextView>(R.id.totalCurrency).text =  findViewById<TextView>(R.id.totalCurrency).context.getString(R.string.free).uppercase(Locale.getDefault())

                findViewById<TextView>(R.id.vat).text = ""
                findViewById<TextView>(R.id.vatValue).text = ""
                findViewById<TextView>(R.id.vatCurrency).text = ""

                findViewById<TextView>(R.id.totalWithoutVat).visibility  = View.GONE
            } else {
                // Locale.ROOT gives ASCII digits, '.' as the decimal point and ',' for grouping
                // whatever the device locale. For example, 23.5 shows as "23.5" and 1234.5 as
                // "1,234.5".
                findViewById<TextView>(R.id.totalValue).text = NumberFormat.getInstance(Locale.ROOT).format(order.price)
                findViewById<TextView>(R.id.totalCurrency).text = order.currency
                // A null VAT leaves the VAT percentage and label as they were.
                order.vat?.let {
                    // Example: a VAT of 15 formats as "15", and 15.0 also formats as "15" because
                    // trailing zeros are dropped.
                    val vatPersent = NumberFormat.getInstance(Locale.ROOT).format(it.toDouble())

                    val formatedText = String.format(getString(R.string.vat_included), vatPersent.toString())
                    findViewById<TextView>(R.id.vatPersent).text = formatedText

                    findViewById<TextView>(R.id.vat).text = String.format(getString(R.string.vat), "300688169700003")
                }
                order.priceWithoutVat?.let {
                    findViewById<TextView>(R.id.totalWithoutVatValue).text = NumberFormat.getInstance(Locale.ROOT).format(it.toDouble())
                    findViewById<TextView>(R.id.totalWithoutVatCurrency).text = order.currency
                }
                order.priceVat?.let {
                    findViewById<TextView>(R.id.vatValue).text = NumberFormat.getInstance(Locale.ROOT).format(it.toDouble())
                }
                findViewById<TextView>(R.id.vatCurrency).text = order.currency



                // An order counts as discounted when the discount is non-zero or the pre-discount
                // price differs from the price. Example: discount 0.0, price 20 and
                // before-discount 25 give isDiscounted true but hideTotalPrice true, so only the
                // struck-through 25 appears. A discount of 5 shows the discount rows as well.
                val isDiscounted = (order.discount != 0.0 || order.price_before_discount != order.price )
                val hideTotalPrice = order.discount == 0.0
                //Details
                findViewById<TextView>(R.id.Discount).visibility = if ( isDiscounted && !hideTotalPrice) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.DiscountValue).visibility = if ( isDiscounted && !hideTotalPrice) View.VISIBLE else View.GONE
                findViewById<TextView>(R.id.DiscountCurrency).visibility = if ( isDiscounted && !hideTotalPrice) View.VISIBLE else View.GONE
                //Totals
                findViewById<TextView>(R.id.totalBeforeDiscountValue).visibility = if (isDiscounted) View.VISIBLE else View.GONE

                // The texts are set only for discounted orders. Otherwise the views are hidden but
                // keep any older text.
                if (isDiscounted) {
                    // The raw Double is printed here, so 5.0 shows as "-5.0". The totals, by
                    // contrast, go through NumberFormat.
                    findViewById<TextView>(R.id.DiscountValue).text = "-${order.discount}"
                    findViewById<TextView>(R.id.totalBeforeDiscountValue).text = order.price_before_discount.toString()
                    // OR-ing keeps the existing paint flags and adds strike-through. Nothing here
                    // removes it again.
                    findViewById<TextView>(R.id.totalBeforeDiscountValue).paintFlags = findViewById<TextView>(R.id.totalBeforeDiscountValue).paintFlags or Paint.STRIKE_THRU_TEXT_FLAG
                }

            }
        }


        val paymentType = order.paymentType

        val creditCard = order.creditCard

        // A null payment type leaves the whole payment block untouched.
        if(paymentType != null) {
            when (paymentType) {

                com.garritra.models.PaymentType.APPLE_PAY -> {
                    findViewById<View>(R.id.paymentDetailsContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cardNumber).text =
                        getString(R.string.purchased_apple_pay)
                }

                // A credit-card payment with no card data shows nothing.
                com.garritra.models.PaymentType.CREDIT_CARD -> {
                    if (creditCard != null) {
                        findViewById<View>(R.id.paymentDetailsContainer).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.cardNumber).text =
                            String.format(getString(R.string.card_number_with_data), creditCard.lastFour)
                        findViewById<TextView>(R.id.cardDetails).text = "${creditCard.brand} ${creditCard.expiry}"
                        // The brand match is exact and case-sensitive. "MASTERCARD" and "VISA" get
                        // their own icons; "visa" or any other brand gets the generic grey card
                        // icon.
                        findViewById<ImageView>(R.id.paymentIcon).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@OrderDetailsActivity,
                                when (creditCard.brand) {
                                    "MASTERCARD" -> R.drawable.ic_master
                                    "VISA" -> R.drawable.ic_visa
                                    else -> R.drawable.ic_credit_card_24dp_grey
                                }
                            )
                        )
                    }
                }
                // Shows the Alrajhi_Belnefen string with its line breaks turned into spaces, then
                // a comma, then the card-number text with the last four digits. Without card data,
                // nothing is shown.
                com.garritra.models.PaymentType.mix-> {
                    if (creditCard != null) {
                        findViewById<View>(R.id.paymentDetailsContainer).visibility = View.VISIBLE

                        findViewById<TextView>(R.id.cardNumber).text =
                            "${getString(R.string.Alrajhi_Belnefen).replace("\n", " ")} ," +
                                    "${String.format(
                                        getString(R.string.card_number_with_data),
                                        creditCard.lastFour
                                    )}"

                        // The non-card branches hide cardDetails, and none of the branches here
                        // makes it visible again.
                        findViewById<TextView>(R.id.cardDetails).visibility = View.GONE
                        findViewById<ImageView>(R.id.paymentIcon).setImageDrawable(
                            ContextCompat.getDrawable(
                                this@OrderDetailsActivity,

                                R.drawable.ic_ewallet_24dp
                            )
                        )
                    }
                }

                com.garritra.models.PaymentType.EWALLET -> {
                    findViewById<View>(R.id.paymentDetailsContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cardNumber).text =
                        getString(R.string.ewallet)
                    findViewById<TextView>(R.id.cardDetails).visibility = View.GONE
                    findViewById<ImageView>(R.id.paymentIcon).setImageDrawable(
                        ContextCompat.getDrawable(this@OrderDetailsActivity,R.drawable.ic_ewallet)
                    )
                }

                com.garritra.models.PaymentType.STC_PAY -> {
                    findViewById<View>(R.id.paymentDetailsContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cardNumber).text =
                        getString(R.string.stcpay)
                    findViewById<TextView>(R.id.cardDetails).visibility = View.GONE
                    findViewById<ImageView>(R.id.paymentIcon).setImageDrawable(
                        ContextCompat.getDrawable(this@OrderDetailsActivity,R.drawable.ic_stcpay_on)
                    )

                }
                com.garritra.models.PaymentType.Thomcoins -> {
                    findViewById<View>(R.id.paymentDetailsContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cardNumber).text =
                        getString(R.string.loyalty_points_title)
                    findViewById<TextView>(R.id.cardDetails).visibility = View.GONE
                    findViewById<ImageView>(R.id.paymentIcon).setImageDrawable(
                        ContextCompat.getDrawable(this@OrderDetailsActivity,R.drawable.ic_loyalty_point_redeemed)
                    )

                }
                com.garritra.models.PaymentType.Belnefen -> {
                    findViewById<View>(R.id.paymentDetailsContainer).visibility = View.VISIBLE
                    findViewById<TextView>(R.id.cardNumber).text =
                        getString(R.string.Alrajhi_Belnefen)
                    findViewById<TextView>(R.id.cardDetails).visibility = View.GONE
                    findViewById<ImageView>(R.id.paymentIcon).setImageDrawable(
                        ContextCompat.getDrawable(this@OrderDetailsActivity,R.drawable.belnefen)
                    )

                }

                else -> {

                }
            }

        }

        // Each coupon card is shown and filled when the coupon is present and hidden when it is
        // absent. Unlike most blocks, the coupon cards are therefore set on every bind.
        order.freeDeliveryCoupon?.let {
            findViewById<ConstraintLayout>(R.id.freeDeliveryCouponContainer).visibility = View.VISIBLE
            ViewHelper.loadImage(findViewById<ImageView>(R.id.freeDeliveryCouponImage), it.imageUrl)

            // FeatureFlags.isLanguage is called with "ar" and true. A true result picks the Arabic
            // name and description; otherwise the English ones are used.
            val isAr = FeatureFlags.isLanguage("ar", true)
            findViewById<TextView>(R.id.freeDeliveryCouponName).text = if (isAr) {
                it.nameAr
            } else {
                it.nameEn
            }
            findViewById<TextView>(R.id.freeDeliveryCouponDescription).text = if (isAr) {
                it.descriptionAr
            } else {
                it.descriptionEn
            }
        } ?: run {
            findViewById<ConstraintLayout>(R.id.freeDeliveryCouponContainer).visibility = View.GONE
        }

        // Follows the same show-or-hide and language rule as the free-delivery coupon.
        order.cashbackCoupon?.let {
            findViewById<ConstraintLayout>(R.id.cashbackCouponContainer).visibility = View.VISIBLE
            ViewHelper.loadImage(findViewById<ImageView>(R.id.cashbackCouponImage), it.imageUrl)

            val isAr = FeatureFlags.isLanguage("ar", true)
            findViewById<TextView>(R.id.cashbackCouponName).text = if (isAr) {
                it.nameAr
            } else {
                it.nameEn
            }
            findViewById<TextView>(R.id.cashbackCouponDescription).text = if (isAr) {
                it.descriptionAr
            } else {
                it.descriptionEn
            }
        } ?: run {
            findViewById<ConstraintLayout>(R.id.cashbackCouponContainer).visibility = View.GONE
        }

        // The type is matched by substring, so any type string containing "delivery" counts.
        // Tracking is requested only while the order is waiting for delivery and is trackable.
        if(order.type.orEmpty().contains("delivery") &&
            order.status() == com.garritra.models.OrderStatus.WAITING_FOR_DELIVERY &&
            order.trackable ) {
            viewModel.trackDelivery()
        }



        // Orders whose type contains "delivery" show their address. All others show their store,
        // if there is one.
        if(order.type.orEmpty().contains("delivery")) {
            bindDeliveryAddress(order)

        } else {

            val store = order.store

            // Without a store, neither the branch block nor its map is shown.
            if (store != null) {

                findViewById<View>(R.id.pickUpBranchContainer).visibility = View.VISIBLE
                findViewById<View>(R.id.mapContainer).visibility = View.VISIBLE

                bindStoreInfo(
                    store,
                    findViewById<TextView>(R.id.storeName),
                    findViewById<TextView>(R.id.cityName),
                    findViewById<AppCompatTextView>(R.id.openCloseTextView),
                    findViewById<AppCompatTextView>(R.id.pickupOrderTypeTextView),
                    findViewById<AppCompatTextView>(R.id.getDirection)
                )

                        // Check if HMS Core is available
                        val isHmsAvailable = HuaweiApiAvailability.getInstance()
                            .isHuaweiMobileServicesAvailable(this@OrderDetailsActivity) == 0
                        // Huawei's check reports success as 0, and so does Google's check below.
                        Logger.log("isHmsAvailable: $isHmsAvailable")

                        // Check if Google Play Services is available
                        val isGmsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@OrderDetailsActivity) == 0
                        Logger.log("isGmsAvailable: $isGmsAvailable")

                        // The Huawei map is used only when HMS is present and Google Play Services
                        // is not. Every other combination, including neither service, takes the
                        // Google path.
                        if (isHmsAvailable && !isGmsAvailable) {
                            // Load Huawei Map
                            val hMapFragment = supportFragmentManager.findFragmentById(R.id.hv_mapFragment) as SupportMapFragment?
                            hMapFragment?.getMapAsync(OrderMapReadyListener(this, 1))
                            // The Huawei map is delivered through OrderMapReadyListener with code
                            // 1.
                            findViewById<FrameLayout>(R.id.hvMapContainer).visibility = View.VISIBLE
                        }
                        else {
                            // Load Google Map
                            val gmsFragment = supportFragmentManager.findFragmentById(R.id.map) as com.google.android.gms.maps.SupportMapFragment
                            // This activity is the callback, so the map arrives in
                            // onMapReady(GoogleMap). The non-null cast throws if the fragment is
                            // missing, whereas the Huawei lookup above is nullable.
                            gmsFragment.getMapAsync(this@OrderDetailsActivity)
                            // The fragment is shown through a transaction, and its container is
                            // also made visible.
                            val ft = supportFragmentManager.beginTransaction()
                            ft.show(gmsFragment)
                            ft.commit()
                            findViewById<FrameLayout>(R.id.gvMapContainer).visibility = View.VISIBLE
                        }

            }

        }


        // Only unevaluated orders can show the rating form. Which form appears depends on the type
        // and status.
        if(!order.evaluated) {

            // A delivered DELIVERY order rates both the food and the delivery. The two radio
            // groups get enabler codes 1 and 2, and the submit button gets code 5.
            if (order.type() == com.garritra.models.OrderType.DELIVERY &&
                order.status() == com.garritra.models.OrderStatus.DELIVERED) {
                findViewById<View>(R.id.evaluationContainer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.deliveryTitle).visibility =
                    View.VISIBLE
                findViewById<RadioGroup>(R.id.deliveryRatingGroup).visibility =
                    View.VISIBLE


                findViewById<RadioGroup>(R.id.ratingGroup).setOnCheckedChangeListener(
                    EvaluateButtonEnabler(
                        this,
                        1
                    )
                )
                findViewById<RadioGroup>(R.id.deliveryRatingGroup).setOnCheckedChangeListener(
                    EvaluateButtonEnabler(
                        this,
                        2
                    )
                )
                findViewById<AppCompatTextView>(R.id.evaluateUsBtn).setOnClickListener(
                    RatingSubmitClickListener(
                        this,
                        5
                    )
                )
                findViewById<TextView>(R.id.ratingTitle).setText(R.string.how_was_your_food)

            } else if (isPickupOrderClosed(order)) {

                // A closed pickup order rates only the food. The delivery question is hidden, the
                // food group gets enabler code 0 and the submit button gets code 3.
                findViewById<View>(R.id.evaluationContainer).visibility = View.VISIBLE
                findViewById<TextView>(R.id.deliveryTitle).visibility =
                    View.GONE
                findViewById<RadioGroup>(R.id.deliveryRatingGroup).visibility =
                    View.GONE
                findViewById<RadioGroup>(R.id.ratingGroup).setOnCheckedChangeListener(
                    EvaluateButtonEnabler(
                        this,
                        0
                    )
                )
                findViewById<AppCompatTextView>(R.id.evaluateUsBtn).setOnClickListener(
                    RatingSubmitClickListener(
                        this,
                        3
                    )
                )
            }

        } else {

            // Evaluated orders hide the form. Unevaluated orders that match neither case above
            // leave it as it was.
            findViewById<View>(R.id.evaluationContainer).visibility = View.GONE

        }

        // This runs after the status table, so a closed pickup order always ends with the car
        // block hidden.
        if(isPickupOrderClosed(order)) {

            findViewById<View>(R.id.deliverToMyCarContainer).visibility = View.GONE

        }

        // The points rows are only ever shown here, never hidden.
        if (order.loyaltyPoints > 0) {
            findViewById<ConstraintLayout>(R.id.totalPointsView).visibility = View.VISIBLE
            findViewById<TextView>(R.id.totalPointsValue).text = NumberFormat.getInstance(Locale.ROOT).format(order.loyaltyPoints)
        }
        if (order.usedLoyaltyPointsWorth > 0) {
            findViewById<ConstraintLayout>(R.id.totalPointsDiscountView).visibility = View.VISIBLE
            // The worth is negated for display; for example, 10 is passed to formatNumber as -10.
            findViewById<TextView>(R.id.totalPointsDiscountValue).text = SystemUtils.formatNumber(order.usedLoyaltyPointsWorth * -1)
        }

        // isVisible switches the reorder button between VISIBLE and GONE on every bind.
        findViewById<AppCompatTextView>(R.id.reorderBtn).isVisible = order.isReorder()

        // These calls come last because they depend on views set above. showReadyForPickup can
        // hide the map container and branch block shown earlier, and setCarDeliveryNotified checks
        // whether the car block is currently on screen.
        showOrderMessage(order)
        showReadyForPickup(order)

        setCarDeliveryNotified(order.isCarDeliveryNotified)
        bindInvoiceButton(order.invoiceStatus, order.invoiceUrl, order.orderNo)

    }

    /**
     * Draws the store marker on a freshly cleared map, adds the delivery point and the driver when
     * the order has an address, and locks the gestures. It reads the order from the view model at
     * call time, not the order that bindOrder was given.
     */
    override fun onMapReady(map: GoogleMap) {
        this.map = map
        // The map is cleared first so a repeat delivery does not stack markers. The early returns
        // below leave the map empty.
        map.clear()

        val order = viewModel.currentOrder.value ?: return
        val store = order.store ?: return


        // Styled from the raw map_style resource before any marker is added.
        map.setMapStyle(com.google.android.gms.maps.model.MapStyleOptions.loadRawResourceStyle(this, R.raw.map_style))

        val orderAddress = viewModel.currentOrder.value?.deliveryAddress

        if(orderAddress != null) {
            val storeLatLng = LatLng(store.lat, store.lng)
            val deliveryLatLng = LatLng(orderAddress.lat, orderAddress.lng)
            // The bounds always hold the store and the delivery point, plus the driver when a
            // location is known. The driver is added before the load callback takes the bounds'
            // centre.
            val boundsBuilder = LatLngBounds.Builder()
                .include(storeLatLng)
                .include(deliveryLatLng)

            // The driver marker is drawn only when a tracking response is already held at call
            // time.
            if (viewModel.trackDeliveryResponse.value != null) {
                val driverPosition = LatLng(viewModel.trackDeliveryResponse.value!!.driverLat, viewModel.trackDeliveryResponse.value!!.driverLng)
                boundsBuilder.include(driverPosition)
                val driverMarkerOptions = com.google.android.gms.maps.model.MarkerOptions()
                driverMarkerOptions.icon(LiveDataExtensions.bitmapDescriptor(this, R.drawable.driver_icon_pin))
                driverMarkerOptions.position(driverPosition)
                map.addMarker(driverMarkerOptions)
            }

            // The load callback receives the map and the centre of the bounds. Example: a store at
            // (24.70, 46.60) and a delivery point at (24.80, 46.80), with no driver, give the
            // centre (24.75, 46.70).
            map.setOnMapLoadedCallback(CallbackDispatcher(map, boundsBuilder.build().center))

            val storeMarkerOptions = com.google.android.gms.maps.model.MarkerOptions()
            storeMarkerOptions.icon(LiveDataExtensions.bitmapDescriptor(this, com.garritra.R.drawable.ic_store_marker_on))
            storeMarkerOptions.position(storeLatLng)
            map.addMarker(storeMarkerOptions)

            val deliveryMarkerOptions = com.google.android.gms.maps.model.MarkerOptions()
            deliveryMarkerOptions.icon(LiveDataExtensions.bitmapDescriptor(this, com.garritra.R.drawable.ic_delivery_client))
            deliveryMarkerOptions.position(deliveryLatLng)
            map.addMarker(deliveryMarkerOptions)

        } else {

            val storeLatLng = LatLng(store.lat, store.lng)
            // Without a delivery address, the map targets the store position itself.
            map.setOnMapLoadedCallback(CallbackDispatcher(map, storeLatLng))

            val storeMarkerOptions = com.google.android.gms.maps.model.MarkerOptions()
            storeMarkerOptions.icon(LiveDataExtensions.bitmapDescriptor(this, com.garritra.R.drawable.ic_store_marker_on))
            storeMarkerOptions.position(storeLatLng)
            map.addMarker(storeMarkerOptions)

        }

        // uiSettings is checked for null before scrolling, zooming and the map toolbar are turned
        // off, so the map cannot be moved by touch.
        val uiSettings = map.uiSettings

        if (uiSettings != null) {
            uiSettings.isScrollGesturesEnabled = false
            uiSettings.isZoomGesturesEnabled = false
            uiSettings.isMapToolbarEnabled = false

        }
    }



    /**
     * For active delivery orders flagged deliveryBusy, writes a busy message through
     * ViewHelper.showMessage into the same infoContainer that bindOrder filled earlier. The
     * prayer-time variant takes precedence when both conditions hold. For any other order it does
     * nothing.
     */
    fun showOrderMessage(order: com.garritra.models.Order) {
        if (order.type.orEmpty().contains("delivery")) {
            when (order.status()) {
                com.garritra.models.OrderStatus.CREATED, com.garritra.models.OrderStatus.OPEN,
                com.garritra.models.OrderStatus.PENDING, com.garritra.models.OrderStatus.IN_KITCHEN,
                com.garritra.models.OrderStatus.WAITING_FOR_DELIVERY, com.garritra.models.OrderStatus.IN_DELIVERY -> {
                    when {
                        // The when has no else branch, so an order that is not busy gets no call
                        // at all.
                        order.deliveryBusy && order.isPrayingTime() -> ViewHelper.showMessage(
                            findViewById<View>(R.id.infoContainer),
                            R.string.delivery_busy_message_during_prayer_time
                        )

                        order.deliveryBusy -> ViewHelper.showMessage(
                            findViewById<View>(R.id.infoContainer),
                            R.string.delivery_busy_message
                        )
                    }
                }
                else -> {}
            }
        }
    }

    /**
     * Pushes true into carDeliveryNotified, and only while the car block is actually on screen.
     * False is never pushed here, so a true value the view model already holds stays.
     */
    fun setCarDeliveryNotified(notified: Boolean) {
        // isShown also requires the view to be attached and every ancestor to be visible, not just
        // this view's own visibility.
        val isDeliverToMyCarVisible = findViewById<View>(R.id.deliverToMyCarContainer).isShown
        if (isDeliverToMyCarVisible && notified) {
            viewModel.carDeliveryNotified.value = notified
        }
    }

    /**
     * Shows the delivery address, starts the map on whichever platform is available, and shows the
     * customer-service and delivery-cost rows. An order without an address returns before any view
     * is touched.
     */
    @Suppress("DEPRECATION")
    @SuppressLint("SetTextI18n", "StringFormatMatches", "StringFormatInvalid")
    fun bindDeliveryAddress(order: com.garritra.models.Order) {
        val deliveryAddress = order.deliveryAddress ?: return

        findViewById<View>(R.id.deliveryContainer).visibility = View.VISIBLE
        findViewById<View>(R.id.mapContainer).visibility = View.VISIBLE
        val fullAddress = deliveryAddress.getAddressText()
        val name = deliveryAddress.name
        // With a name, the name becomes the headline and the full address goes below it. Without
        // one, the full address is the headline and the sub-line is hidden; the named case never
        // makes the sub-line visible again.
        if (name.isNullOrEmpty()) {
            findViewById<TextView>(R.id.deliveryAddress).text = fullAddress
            findViewById<TextView>(R.id.subDeliveryAddress).visibility = View.GONE
        } else {
            findViewById<TextView>(R.id.deliveryAddress).text = deliveryAddress.name
            findViewById<TextView>(R.id.subDeliveryAddress).text = fullAddress
        }

        val isHmsAvailable = HuaweiApiAvailability.getInstance()
            .isHuaweiMobileServicesAvailable(this@OrderDetailsActivity) == 0
        Logger.log("isHmsAvailable: $isHmsAvailable")

        // Check if Google Play Services is available
        val isGmsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@OrderDetailsActivity) == 0
        Logger.log("isGmsAvailable: $isGmsAvailable")

        // Same platform rule as the store map. The Huawei listener gets code 0, and the Google
        // fragment calls back into onMapReady(GoogleMap).
        if (isHmsAvailable && !isGmsAvailable) {

            val hMapFragment = supportFragmentManager.findFragmentById(R.id.hv_mapFragment) as SupportMapFragment?
            hMapFragment?.getMapAsync(OrderMapReadyListener(this, 0))
            findViewById<FrameLayout>(R.id.hvMapContainer).visibility = View.VISIBLE
        } else {

            val gmsFragment = supportFragmentManager.findFragmentById(R.id.map) as com.google.android.gms.maps.SupportMapFragment
            gmsFragment.getMapAsync(this@OrderDetailsActivity)
            val ft = supportFragmentManager.beginTransaction()
            ft.show(gmsFragment)
            ft.commit()
            findViewById<FrameLayout>(R.id.gvMapContainer).visibility = View.VISIBLE
        }

        // Any status other than DELIVERED makes the phone number tappable and shows the service
        // row. For DELIVERED, the row is left as it was.
        if (order.status() != com.garritra.models.OrderStatus.DELIVERED) {
            // Linkify with Patterns.PHONE and the tel: scheme turns phone numbers in the text into
            // dial links, using the platform's standard phone match and transform filters.
            Linkify.addLinks(findViewById<TextView>(R.id.customerServicePhone), Patterns.PHONE, "tel:",
                Linkify.sPhoneNumberMatchFilter,
                Linkify.sPhoneNumberTransformFilter
            )

            findViewById<View>(R.id.customerServiceContainer).visibility = View.VISIBLE
        }
        val deliveryCost = order.deliveryPrice

        // A null delivery price leaves the cost row as it was. 0.0 shows FREE; any other value
        // shows the formatted price and currency, e.g. 15 as "15" and 12.345 as "12.345".
        if (deliveryCost != null) {
            findViewById<View>(R.id.deliveryCostContainer).visibility = View.VISIBLE

            if (deliveryCost == 0.0) {
                findViewById<TextView>(R.id.deliveryValue).text = ""

                findViewById<TextView>(R.id.deliveryCurrency).text = findViewById<TextView>(R.id.deliveryCurrency).context.getString(R.string.free).uppercase(Locale.getDefault())

            } else {

                findViewById<TextView>(R.id.deliveryValue).text = NumberFormat.getInstance(Locale.ROOT).format(deliveryCost)

                findViewById<TextView>(R.id.deliveryCurrency).text = order.currency
            }
        }
    }

    /**
     * Styles the invoice button for the status and attaches an InvoiceClickListener built from the
     * same status, URL and order number. The listener holds the values passed in this call, so the
     * button has to be bound again for a new status to take effect.
     */
    fun bindInvoiceButton(invoiceStatus: InvoiceStatus?, invoiceUrl: String?, orderNumber: String?) {

        // The button is shown first; the null or unknown branch below hides it again.
        findViewById<RelativeLayout>(R.id.invoiceBtn).visibility = View.VISIBLE

        when(invoiceStatus) {

            // Every branch first clears any animation on the icon, so nothing left from an earlier
            // bind keeps running.
            InvoiceStatus.PENDING_REQUESTS -> {
                findViewById<ImageView>(R.id.invoiceBtnIcon).clearAnimation()
                // Inside apply, findViewById runs on the button itself, so it searches only the
                // button's own subtree.
                findViewById<RelativeLayout>(R.id.invoiceBtn).apply {
                    background = ContextCompat.getDrawable(context, R.drawable.btn_border_accent)
                    findViewById<ImageView>(R.id.invoiceBtnIcon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_invoice_generate))
                    findViewById<TextView>(R.id.invoiceBtnTitle).text = context.getString(R.string.vat_generate_invoice)
                    findViewById<TextView>(R.id.invoiceBtnTitle).setTextColor(ContextCompat.getColor(context, R.color.colorAccent))
                }
            }
            // REQUESTED passes the whole button to ViewHelper.setInvoiceButtonLoading instead of
            // styling it here.
            InvoiceStatus.REQUESTED -> {
                findViewById<ImageView>(R.id.invoiceBtnIcon).clearAnimation()
                ViewHelper.setInvoiceButtonLoading(findViewById<RelativeLayout>(R.id.invoiceBtn))
            }
            InvoiceStatus.GENERATED -> {
                findViewById<ImageView>(R.id.invoiceBtnIcon).clearAnimation()
                findViewById<RelativeLayout>(R.id.invoiceBtn).apply{
                    background = ContextCompat.getDrawable(context, R.drawable.btn_fill_accent)
                    findViewById<ImageView>(R.id.invoiceBtnIcon).setImageDrawable(ContextCompat.getDrawable(context, R.drawable.ic_invoice_download))

                    findViewById<TextView>(R.id.invoiceBtnTitle).text = context.getString(R.string.vat_download_invoice)
                    findViewById<TextView>(R.id.invoiceBtnTitle).setTextColor(ContextCompat.getColor(context, R.color.white))
                }
            }
            else -> {
                // A null status hides the button, but the listener below is still attached.
                findViewById<ImageView>(R.id.invoiceBtnIcon).clearAnimation()
                findViewById<RelativeLayout>(R.id.invoiceBtn).visibility = View.GONE
            }
        }

        // The listener is attached on every call, including when the button is hidden.
        findViewById<RelativeLayout>(R.id.invoiceBtn).setOnClickListener(
            InvoiceClickListener(invoiceStatus, this@OrderDetailsActivity, invoiceUrl, orderNumber)
        )


    }

    /**
     * For non-DELIVERY orders that are CREATED, PENDING or READY_PICK_UP, replaces the branch
     * block and its map with the ready-order block and a second map. The hiding happens before the
     * store check, so an order without a store ends up with both blocks hidden.
     */
    fun showReadyForPickup(order: com.garritra.models.Order) {
        if(order.type() != com.garritra.models.OrderType.DELIVERY &&
            (order.status() == OrderStatus.READY_PICK_UP || order.status() == OrderStatus.CREATED
                    || order.status() == OrderStatus.PENDING)) {

            findViewById<View>(R.id.mapContainer).visibility = View.GONE
            findViewById<ConstraintLayout>(R.id.orderReadyContainer).visibility = View.VISIBLE
            findViewById<View>(R.id.pickUpBranchContainer).visibility = View.GONE

            // Without a store, the ready block stays visible but is left unfilled.
            val store = order.store ?: return

            bindStoreInfo(
                store,
                findViewById<TextView>(R.id.readyOrderStoreName),
                findViewById<TextView>(R.id.readyOrderCityName),
                findViewById<AppCompatTextView>(R.id.orderReadyOpenCloseTextView),
                findViewById<AppCompatTextView>(R.id.pickupReadyOrderTypeTextView),
                findViewById<AppCompatTextView>(R.id.orderReadyGetDirection)
            )



            val isHmsAvailable = HuaweiApiAvailability.getInstance()
                .isHuaweiMobileServicesAvailable(this@OrderDetailsActivity) == 0
            Logger.log("isHmsAvailable: $isHmsAvailable")

            // Check if Google Play Services is available
            val isGmsAvailable = GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this@OrderDetailsActivity) == 0
            Logger.log("isGmsAvailable: $isGmsAvailable")

            // Uses the second pair of map fragments and containers, with Huawei code 2.
            if (isHmsAvailable && !isGmsAvailable) {

                val hMapFragment = supportFragmentManager.findFragmentById(R.id.hmapFragment) as SupportMapFragment?
                hMapFragment?.getMapAsync(OrderMapReadyListener(this, 2))
                findViewById<FrameLayout>(R.id.hMapContainer).visibility = View.VISIBLE
            } else {

                val gmsFragment = supportFragmentManager.findFragmentById(R.id.orderReadyMap) as com.google.android.gms.maps.SupportMapFragment
                // This fragment also calls back into onMapReady(GoogleMap), which replaces map and
                // draws the same markers on this second map.
                gmsFragment.getMapAsync(this@OrderDetailsActivity)
                val ft = supportFragmentManager.beginTransaction()
                ft.show(gmsFragment)
                ft.commit()
                findViewById<FrameLayout>(R.id.gvcMapContainer).visibility = View.VISIBLE
            }

            val desc = order.store

            // The store description follows the same language rule. It is null when the order has
            // no store.
            val isAr = FeatureFlags.isLanguage("ar", true)
            findViewById<TextView>(R.id.orderReadyStoreDescriptionTxt).text = if (isAr) {
                desc?.descriptionAr
            } else {
                desc?.descriptionEn
            }

        }
    }

    /**
     * Fills one store card with the localized name and city, the opening hours, an order-type
     * label with its icon, and a directions click. The label comes from the view model's current
     * order, not from the store, so it follows whatever order the view model holds at call time.
     */
    fun bindStoreInfo(store: com.garritra.models.Store,
                              nameView: TextView,
                              cityView: TextView,
                              openCloseTxt: TextView,
                              orderTypeText: TextView,
                              mapView: AppCompatTextView) {

        val isAr = FeatureFlags.isLanguage("ar", true)
        nameView.text = if (isAr) {
            store.nameAr
        } else {
            store.nameEn
        }

        cityView.text = if (isAr) {
            store.cityAr
        } else {
            store.cityEn
        }


        val opensAt = store.opensAt
        val closesAt = store.closesAt

        // Each time is formatted only when it is present; a missing time goes into the string
        // format as null.
        openCloseTxt.text = openCloseTxt.context.getString(
            R.string.open_close,
            opensAt?.let { AppUtils.formatTime12h(it) }, closesAt?.let { AppUtils.formatTime12h(it) }
        )


        // Raw type strings must match exactly: "takeaway" matches, but "take_away" would not.
        // Delivery types and unknown strings leave the label and icon as they were.
        when (viewModel.currentOrder.value?.type) {

            "deliver_to_my_car" -> {
                orderTypeText.text = orderTypeText.context.getString(R.string.deliver_to_my_car)
                // The non-relative setter puts the icon on the left in both layout directions,
                // unlike the relative setter used for the info banner.
                orderTypeText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(orderTypeText.context,R.drawable.ic_deliver_to_car),
                    null,
                    null,
                    null
                )
            }

            "eat_in" -> {

                orderTypeText.text = orderTypeText.context.getString(R.string.eat_in)
                orderTypeText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(orderTypeText.context,R.drawable.ic_eat_in),
                    null,
                    null,
                    null
                )
            }
            "takeaway" -> {
                orderTypeText.text = orderTypeText.context.getString(R.string.take_out)
                orderTypeText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(orderTypeText.context,R.drawable.ic_take_out),
                    null,
                    null,
                    null
                )

            }

            "drive_thru" -> {
                orderTypeText.text = orderTypeText.context.getString(R.string.drive_thru)
                orderTypeText.setCompoundDrawablesWithIntrinsicBounds(
                    ContextCompat.getDrawable(orderTypeText.context,R.drawable.ic_drive_thru),
                    null,
                    null,
                    null
                )

            }

            else -> {

            }

        }
        // The directions view's click listener is an ActionClickListener built with this activity
        // and the store.
        mapView.setOnClickListener(ActionClickListener(this, store))
    }


    /**
     * True for CLOSED, REJECTED, DELIVERED and DELIVERY_FAILED. Null and every other status,
     * CLOSED_DELIVERY included, give false.
     */
    fun isOrderFinished(status: com.garritra.models.OrderStatus?): Boolean {
        return status == com.garritra.models.OrderStatus.CLOSED ||
                status == com.garritra.models.OrderStatus.REJECTED ||
                status == com.garritra.models.OrderStatus.DELIVERED ||
                status == com.garritra.models.OrderStatus.DELIVERY_FAILED
    }

    /**
     * True only when the type is one of the four pickup-like types and the status is CLOSED. A
     * REJECTED pickup gives false.
     */
    fun isPickupOrderClosed(order: com.garritra.models.Order): Boolean {
        return (order.type() == com.garritra.models.OrderType.TAKE_AWAY || order.type() == com.garritra.models.OrderType.EAT_IN ||
                order.type() == com.garritra.models.OrderType.DRIVE_THRU || order.type() == com.garritra.models.OrderType.DELIVER_TO_MY_CAR)
                && order.status() == com.garritra.models.OrderStatus.CLOSED
    }

    /**
     * Used when the delivery estimate has already passed at bind time. It hides the timer and
     * replaces the status text.
     */
    fun showDeliveryTimerPassed() {
        findViewById<TextView>(R.id.timer).visibility = View.GONE
        findViewById<TextView>(R.id.status).text =
            getString(R.string.order_in_delivery_timer_date_passed)
    }

    /**
     * Kitchen counterpart of showDeliveryTimerPassed, used when readyAt has already passed at bind
     * time.
     */
    fun showKitchenTimerPassed() {
        findViewById<TextView>(R.id.timer).visibility = View.GONE
        findViewById<TextView>(R.id.status).text =
            getString(R.string.order_in_kitchen_timer_date_passed)
    }

    /**
     * Returns RESULT_OK with the intent that opened the screen. The current order is put back
     * under "ORDER" only when it has a ratingType; otherwise the extra still holds the order the
     * screen was opened with. finish() closes the screen without calling the base method.
     */
    override fun onBackPressed() {
        // The comment field is passed to ViewHelper.postLayout before the result is set.
        ViewHelper.postLayout(findViewById<TextInputEditText>(R.id.comment))
        if(viewModel.currentOrder.value?.ratingType != null) {
            intent.putExtra("ORDER", viewModel.currentOrder.value)
        }
        setResult(RESULT_OK, intent)
        finish()
    }

    /**
     * Requires an Order parcel under "ORDER"; without one it throws IllegalArgumentException
     * before any view is set up. It then configures the list, wires three buttons, subscribes the
     * view model's LiveData and logs an entry event.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        AnalyticsTracker.trackScreen("Order details")

        // ViewModelProvider returns the same view model across configuration changes, but the
        // order is assigned again from the intent on every create.
        viewModel = ViewModelProvider(this).get(OrderDetailsViewModel::class.java)
        viewModel.order = intent?.getParcelableExtra<com.garritra.models.Order>("ORDER")
            ?: throw IllegalArgumentException("missing argument")

        findViewById<RecyclerView>(R.id.recyclerView).setHasFixedSize(true)
        // 1 is LinearLayoutManager.VERTICAL, and the list is not reversed.
        findViewById<RecyclerView>(R.id.recyclerView).layoutManager = LinearLayoutManager(this, 1, false)
        // With nested scrolling off, the list moves with the outer NestedScrollView instead of
        // scrolling on its own. The scroll view then takes focus, since the list cannot.
        findViewById<RecyclerView>(R.id.recyclerView).isNestedScrollingEnabled = false
        findViewById<RecyclerView>(R.id.recyclerView).isFocusable = false
        findViewById<NestedScrollView>(R.id.nestedScrollView).requestFocus()
        findViewById<RecyclerView>(R.id.recyclerView).adapter = itemAdapter

        // The reorder, back and arrived-at-store buttons all use RatingSubmitClickListener, with
        // codes 0, 1 and 2. bindOrder gives the submit button codes 3 and 5.
        findViewById<AppCompatTextView>(R.id.reorderBtn).setOnClickListener(
            RatingSubmitClickListener(this@OrderDetailsActivity,
                0
            ))

        findViewById<ImageView>(R.id.back).setOnClickListener(
            RatingSubmitClickListener(
                this@OrderDetailsActivity,
                1
            ))

        findViewById<AppCompatTextView>(R.id.arrivedAtStoreBtn).setOnClickListener(
            RatingSubmitClickListener(
                this@OrderDetailsActivity,
                2
            ))


        // Each LiveData is observed through LiveDataObserverHelper with this activity as lifecycle
        // owner, a code, and this activity again. currentOrder uses code 0.
        LiveDataObserverHelper.observe(this, 0,
            viewModel.currentOrder,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 9,
            viewModel.trackDeliveryResponse,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 10,
            viewModel.loading,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 11,
            viewModel.error,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 12,
            viewModel.evaluationType,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 13,
            viewModel.evaluationSent,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 14,
            viewModel.orderMissing,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 15,
            viewModel.invoiceRequested,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 16,
            viewModel.authError,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 17,
            viewModel.reordered,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 1,
            viewModel.actionInProgress,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 11,
            viewModel.connectionError,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 3,
            viewModel.carDeliveryNotified,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 4,
            viewModel.genericError,
            this@OrderDetailsActivity
        )

        LiveDataObserverHelper.observe(this, 5,
            viewModel.paymentPending,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 6,
            viewModel.allItemsUnavailable,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 7,
            viewModel.onlyCouponsInOrder,
            this@OrderDetailsActivity
        )
        LiveDataObserverHelper.observe(this, 8,
            viewModel.itemsUnavailableMessage,
            this@OrderDetailsActivity
        )

        // orderType holds the localized status text from getOrderStatus, and it is logged under
        // the "order_type" key together with the order id.
        val orderId = viewModel.requireOrder().id
        val orderType = viewModel.requireOrder().getOrderStatus(this)

        AnalyticsTracker.eventLogger.trackEvent("My order details entered", "my_order_details_entered", "YOUR_EVENT_TOKEN",
            bundleOf("order_id" to orderId, "order_type" to orderType))


    }

    /**
     * Huawei counterpart of onMapReady(GoogleMap), with the same markers, centring and locked
     * gestures. It is not an override of OnMapReadyCallback, and a null map does nothing.
     */
    fun onMapReady(map: HuaweiMap?) {

        map?.apply {
            // The map is cleared and stored before the early return, so a missing order or store
            // leaves an empty map while huaweiMap is still set.
            clear()
            huaweiMap = this
            val order = viewModel.currentOrder.value
            // return@apply leaves only the apply block, after which the method ends.
            val store = order?.store ?: return@apply


            setMapStyle(MapStyleOptions.loadRawResourceStyle(this@OrderDetailsActivity, R.raw.map_style))


            val orderAddress = viewModel.currentOrder.value?.deliveryAddress

            if(orderAddress != null) {
                val storeLatLng = com.huawei.hms.maps.model.LatLng(store.lat, store.lng)
                val deliveryLatLng = com.huawei.hms.maps.model.LatLng(orderAddress.lat, orderAddress.lng)
                // The driver is included first here, then the store and the delivery point. The
                // order of include calls does not change the resulting bounds or their centre.
                val boundsBuilder = com.huawei.hms.maps.model.LatLngBounds.Builder()

                if (viewModel.trackDeliveryResponse.value != null) {
                    val driverPosition = com.huawei.hms.maps.model.LatLng(viewModel.trackDeliveryResponse.value!!.driverLat, viewModel.trackDeliveryResponse.value!!.driverLng)
                    boundsBuilder.include(driverPosition)

                    addMarker(MarkerOptions().
                    icon(LiveDataExtensions.huaweiBitmapDescriptor(this@OrderDetailsActivity, R.drawable.driver_icon_pin))
                        .position(driverPosition))
                }

                boundsBuilder.include(storeLatLng)
                boundsBuilder.include(deliveryLatLng)

                setOnMapLoadedCallback(CallbackDispatcher(this, boundsBuilder.build().center))

                addMarker(MarkerOptions()
                    .icon(LiveDataExtensions.huaweiBitmapDescriptor(this@OrderDetailsActivity, com.garritra.R.drawable.ic_store_marker_on))
                    .position(storeLatLng))

                addMarker(MarkerOptions()
                    .icon(LiveDataExtensions.huaweiBitmapDescriptor(this@OrderDetailsActivity, com.garritra.R.drawable.ic_delivery_client))
                    .position(deliveryLatLng))

            } else {
                val storeLatLng = com.huawei.hms.maps.model.LatLng(store.lat, store.lng)

                setOnMapLoadedCallback(CallbackDispatcher(this, storeLatLng))

                addMarker(
                    MarkerOptions()
                    .icon(LiveDataExtensions.huaweiBitmapDescriptor(this@OrderDetailsActivity, com.garritra.R.drawable.ic_store_marker_on))
                    .position(storeLatLng))
            }



            // this@apply is the HuaweiMap, so these are the map's own UI settings.
            val uiSettings = this@apply.uiSettings

            if (uiSettings != null) {
                uiSettings.isScrollGesturesEnabled = false
                uiSettings.isZoomGesturesEnabled = false
                uiSettings.isMapToolbarEnabled = false
            }
        }
    }

    /**
     * Disposes the view model's current disposable each time the screen leaves the foreground,
     * before the base class pauses. A null disposable is skipped.
     */
    override fun onPause() {
        viewModel.disposable?.dispose()
        super.onPause()
    }


    /**
     * Handles only request code 4165. A grant downloads the invoice using the current order's URL
     * and number. A denial either just prints a line or opens this app's page in system settings.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<out String>, grantResults: IntArray) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 4165) {

            when {
                // Only the first result is checked, and an empty array counts as a denial.
                grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED -> {
                    val url = viewModel.currentOrder.value?.invoiceUrl
                    val orderNum = viewModel.currentOrder.value?.orderNo
                    // Both the URL and the order number must be present; otherwise a grant does
                    // nothing.
                    if (url != null && orderNum != null) {
                        com.google.android.material.datepicker.PdfDownloader(this@OrderDetailsActivity, url, orderNum)
                    }
                }
                else -> {
                    // After a denial, a true result means the rationale could still be shown, and
                    // only a line is printed. A false result sends the user to the app's settings
                    // page.
                    if (ActivityCompat.shouldShowRequestPermissionRationale(this@OrderDetailsActivity, "android.permission.READ_EXTERNAL_STORAGE")) {
                        println(">>>>> Show no Accesss")

                    } else {
                        // The package: URI opens this app's own details page, and NEW_TASK starts
                        // it in a separate task.
                        val intent = Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, Uri.parse("package:$packageName"))
                        intent.addCategory(Intent.CATEGORY_DEFAULT)
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)

                        startActivity(intent)

                        println(">>>>>  onRequestPermissionsResult go to Settings")
                    }
                }

            }
        }
    }

    /**
     * Refreshes the order every time the screen comes to the foreground, including its first
     * start.
     */
    override fun onResume() {
        super.onResume()
        viewModel.refreshOrder()
    }

    /**
     * Sets stopOrderFetch before the base stop runs. bindOrder clears it again when it starts a
     * countdown.
     */
    override fun onStop() {
        viewModel.stopOrderFetch = true
        super.onStop()
    }

}
