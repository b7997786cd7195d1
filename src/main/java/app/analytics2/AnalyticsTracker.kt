/*
 * Turns app actions such as favourites, cart additions, coupons, purchases, ratings, screen views
 * and login into analytics calls. Most go through eventLogger.trackEvent with a bundle of
 * key/value pairs, and many are also sent as attribute maps to the cleverTap instance. The
 * singleton keeps state between calls: category is set by selectCategory and read by
 * trackAddToCart, and latitude/longitude are set by callers and read by onUserLogin. So
 * selectCategory should run before trackAddToCart, and the coordinates should be set before
 * onUserLogin, or those attributes come out empty or missing. Store and city values come from
 * UserManager's selected store and fall back to the delivery address.
 */
package app.analytics2

import android.annotation.SuppressLint
import android.location.Geocoder
import android.location.Location
import android.location.LocationManager
import com.garritra.AppController
import com.garritra.models.Coupon
import com.garritra.models.Order
import com.garritra.models.OrderType
import com.garritra.models.PaymentType
import com.garritra.models.Profile
import app.bundles.bundleOf
import logging.Logger
import app.session.LocaleManager
import app.session.UserManager
import app.util.KeyValuePair
import org.json.JSONObject
import java.text.SimpleDateFormat
import java.util.ArrayList
import java.util.HashMap
import java.util.Locale

object AnalyticsTracker {

    /**
     * These are evaluated when AnalyticsTracker is first accessed, so AppController.instance
     * must already be usable by then.
     */
    @JvmField val eventLogger = AnalyticsTracker2.instance
    val session = UserManager.instance
    @SuppressLint("StaticFieldLeak")
    @JvmField val cleverTap = AppController.instance.cleverTapDefaultInstance;

    /**
     * Holds the last name passed to selectCategory. It stays set across calls and fills the
     * "Category" attribute of every later add-to-cart push, or an empty string while it is null.
     */
    var category: String? = null
    /**
     * onUserLogin sends location and geocoded city only when both latitude and longitude are
     * non-null.
     */
    var latitude: Double? = null
    var longitude: Double? = null

    /**
     * One call produces two records: the event and an "Orders list" screen view.
     */
    fun trackMyOrdersEntered() {
        eventLogger.trackEvent(
            "My orders entered",
            "my_orders_entered",
            "rf6w6o"
        )
        trackScreenView("Orders list")
    }

    fun trackAddToFavorites(id: Int, name: String?) {
        eventLogger.trackEvent(
            "Add to favorites",
            "add_to_favourites",
            "vmfdlf",
            bundleOf(KeyValuePair("item_id", id), KeyValuePair("item_name", name))
        )
    }

    fun trackRemoveFromFavorites(id: Int, name: String?) {
        eventLogger.trackEvent(
            "Remove from favorites",
            "remove_from_favourites",
            "khj6ce",
            bundleOf(KeyValuePair("item_id", id), KeyValuePair("item_name", name))
        )
    }

    /**
     * Records the addition three ways: an event bundle with item details, a "current_cart_value"
     * user property, and an attribute map for cleverTap. In the map, "Total Price" holds
     * currentCartValue; totalPrice goes only into the bundle's "value" key.
     */
    fun trackAddToCart(
        shippingCost : Double ,
        productId: Int,
        productName: String?,
        quantity: Int,
        price: Double,
        totalPrice: Double,
        currency: String,
        modifiers: String?,
        currentCartValue: Double,
        couponCode: String?
    ) {


        val paramModifiers = modifiers
        // "type" is "coupon" whenever couponCode is non-null, even if the code is empty, and
        // "product" otherwise.
        eventLogger.trackEvent(
            "Add to cart",
            "add_to_cart",
            "i4hp0m",
            bundleOf(
                KeyValuePair("item_id", productId),
                KeyValuePair("item_name", productName),
                KeyValuePair("quantity", quantity),
                KeyValuePair("price", price),
                KeyValuePair("value", totalPrice),
                KeyValuePair("currency", currency),
                KeyValuePair("modificator_ids", paramModifiers),
                KeyValuePair("type", if (couponCode != null) {
                    "coupon"
                } else {
                    "product"
                }),
                KeyValuePair("coupon_code", couponCode)
            )
        )
        eventLogger.setUserProperties(bundleOf(KeyValuePair("current_cart_value", currentCartValue)))

        val eventAttributes = HashMap<String, Any>()
        // The map is HashMap<String, Any>, which cannot take null values, so a null name becomes
        // an empty string. City, Category and Store name below follow the same pattern.
        eventAttributes["Product name"] = if(productName == null) "" else  productName
        eventAttributes["Product ID"] = productId
        eventAttributes["Product price"] = price
        eventAttributes["Currency"] = currency
        eventAttributes["Quantity"] = quantity
        eventAttributes["Total Price"] = currentCartValue
        val store = session.getSelectedStore()
        // The city comes from the selected store's cityEn, then the delivery address city, then an
        // empty string. For example, with no selected store and an address whose city is set, that
        // address city is used.
        val city =  store?.cityEn ?: session.getDeliveryAddress()?.city ?: ""
        eventAttributes["City"] = city
        eventAttributes["Shipping cost"] = shippingCost
        eventAttributes["Category"] = category ?: ""



        val storeAndroid = session.getSelectedStore()
        // The store name falls back from the selected store to the store attached to the delivery
        // address.
        val selectedStore =  storeAndroid?.nameEn ?: session.getDeliveryAddress()?.store?.nameEn ?: ""
        eventAttributes["Store name"] = selectedStore
        cleverTap.pushEvent("Added to Cart", eventAttributes);

    }

    fun trackCreditCard(cardNumber: Int) {
        eventLogger.setUserProperties(bundleOf(KeyValuePair("credit_card_number", cardNumber)))
    }

    /**
     * The event bundle carries the coupon id and type. The cleverTap map carries the entered code,
     * the English name (empty if null) and the same type string.
     */
    fun trackCouponAdded(coupon: Coupon) {
        eventLogger.trackEvent(
            "Coupon code added",
            "coupon_code_added",
            "m81wrx",
            bundleOf(
                KeyValuePair("id", coupon.id),
                KeyValuePair("type", coupon.type.toString()),
            )
        )

        val eventAttributes = HashMap<String, Any>()
        eventAttributes["Code entered"] =  coupon.code
        eventAttributes["Item Name"] =  coupon.nameEn ?: ""
        eventAttributes["Type"] =  coupon.type.toString()
        cleverTap.pushEvent("Coupon code added", eventAttributes);
    }

    /**
     * For each order item, this logs a per-item event and pushes a cleverTap charged event built
     * from the whole order. It then logs one purchase event on eventLogger.firebaseAnalytics,
     * sends the same bundle via sendKochavaEvent, and stores lastPurchaseDate as a user property.
     * If items is null, the per-item part is skipped but the rest still runs.
     */
    fun trackPurchase(
        order: Order,
        currency: String?,
        lastPurchaseDate: String?,
        paymentMethod: PaymentType
    ) {
        order.items?.forEach {
            eventLogger.trackEvent(
                "Product bought",
                "product_bought",
                "6uf32w",
                bundleOf(
                    KeyValuePair("item_id", it.id),
                    KeyValuePair("item_name", it.name),
                    KeyValuePair("item_quantity", it.quantity),
                    KeyValuePair("item_value", it.price),
                    KeyValuePair("item_currency", currency),
                    KeyValuePair("type", if (it.couponCode != null) {
                        "coupon"
                    } else {
                        "product"
                    }),
                    KeyValuePair("transaction_id", order.transactionId)
                )
            )

            // This map allows null values, yet City and Store name are still added only when
            // present.
            val eventAttributes = HashMap<String, Any?>()
            eventAttributes["Event Name"] = "Checkout Complete (Charged)"
            eventAttributes["Amount"] = order.price
            eventAttributes["Currency"] = order.currencyISO
            val city = order.store?.cityEn
            if (city != null) {
                eventAttributes["City"] = city
            }
            eventAttributes["Order Type"] = order.type().translate()
            eventAttributes["Payment method"] =paymentMethod.toString()
            // A missing delivery price is recorded as 0.
            eventAttributes["Shipping cost"] = order.deliveryPrice ?: 0
            val orderStoreName = order.store?.nameEn
            if (orderStoreName !=null){
                eventAttributes["Store name"] = orderStoreName
            }
            // Kotlin string templates render null as text, so an order without a store gives
            // "null,null".
            eventAttributes["Location"] = "${order.store?.lat},${order.store?.lng}"
            val items = ArrayList<HashMap<String, Any>>();
            // This inner loop rebuilds the list from all of the order's items, and its it shadows
            // the outer item.
            order.items?.forEach{
                val item = HashMap<String, Any>()
                item["Item ID"] = it.itemId
                item["Item Name"] = it.name ?: ""
                item["Item Price"] = it.price

                item["Quantity"] = it.quantity
                items.add(item)
            }
            cleverTap.pushChargedEvent(eventAttributes, items);

        }

        // The bundle is built once, after the loop; "sum" and "value" both hold order.price.
        val purchaseBundle = bundleOf(
            KeyValuePair("sum", order.price),
            KeyValuePair("value", order.price),
            KeyValuePair("currency", order.currencyISO),
            KeyValuePair("transaction_id", order.transactionId),
            KeyValuePair("store_name", order.store?.nameEn),
            KeyValuePair("payment_type", "credit_card"),
            KeyValuePair("order_type", order.type().translate())
        )

        eventLogger.firebaseAnalytics.logEvent("ecommerce_purchase", purchaseBundle)


        val evntNam = "Ecommerce purchase"

        val kochavaEventProp = JSONObject().also {
            it.put(
                "last_purchase_date",
                lastPurchaseDate
            )
        }

        // Reuses purchaseBundle under the name "Ecommerce purchase".
        eventLogger.sendKochavaEvent(evntNam, purchaseBundle)


        eventLogger.setUserProperties(
            bundleOf(
                KeyValuePair("last_purchase_date", lastPurchaseDate)
            )
        )
    }


    /**
     * Reads UserManager on every call, so the result reflects the current session.
     */
    fun isLoggedIn(): Boolean {
        return session.getCurrentUser() != null
    }

    fun trackCategoryViewed(categoryName: String) {
        val eventAttributes = HashMap<String, Any>()
        eventAttributes["Category Name"] =  categoryName
        eventAttributes["Login Status"] =  isLoggedIn()

        cleverTap.pushEvent("Category Viewed", eventAttributes);
    }

    /**
     * "Delivery Rating" is added only when it is given.
     */
    fun trackOrderEvaluated(
        order: Order,
        rating: String,
        deliveryRating: String?,
        enhancedEvaluation: Boolean
    ) {
        val eventAttributes = HashMap<String, Any>()
        eventAttributes["Order ID"] = order.id
        eventAttributes["Rating"] = rating
        eventAttributes["Order Type"] = order.type().translate()
        if (deliveryRating != null) {
            eventAttributes["Delivery Rating"] = deliveryRating
        }
        eventAttributes["Enhanced Evaluation"] = enhancedEvaluation
        cleverTap.pushEvent("Order Evaluated", eventAttributes)
    }

    fun trackProfileEntered() {
        eventLogger.trackEvent("Profile entered", "profile_entered", "tlefsh")
        trackScreenView("Profile")
    }

    /**
     * totalPrice and currentServiceSelected are added only when non-null, so the pushed map holds
     * between two and four entries.
     */
    fun trackScreenView(
        screenName: String,
        totalPrice: Double? = null,
        currentServiceSelected: String? = null
    ) {
        val eventAttributes = HashMap<String, Any>()
        eventAttributes["Screen Name"] =  screenName
        eventAttributes["Platform"] =  "Android"
        if (totalPrice != null){
            eventAttributes["Total Price"] =  totalPrice
        }
        if (currentServiceSelected !=null){
            eventAttributes["Current service selected"] =  currentServiceSelected
        }

        cleverTap.pushEvent("Screen View", eventAttributes);
    }

    /**
     * Alias that forwards its arguments unchanged.
     */
    fun trackScreen(screenName: String, totalPrice: Double? = null, currentServiceSelected: String? = null) =
        trackScreenView(screenName, totalPrice, currentServiceSelected)

    /**
     * Only stores the name; nothing is sent until trackAddToCart reads it.
     */
    fun selectCategory(categoryName: String) {
        category = categoryName
    }

    fun logStoreSelected(storeId: Int, storeName: String) {
        eventLogger.trackEvent(
            "Store selected",
            "store_selected",
            "EVENT_TOKEN",
            bundleOf(KeyValuePair("store_id", storeId), KeyValuePair("store_name", storeName))
        )
    }

    fun logStoreChanged(oldStoreId: Int, newStoreId: Int) {
        eventLogger.trackEvent(
            "Store changed",
            "store_changed",
            "EVENT_TOKEN",
            bundleOf(KeyValuePair("old_store_id", oldStoreId), KeyValuePair("new_store_id", newStoreId))
        )
    }

    /**
     * type may be null and is passed into the bundle as it is.
     */
    fun trackReorder(orderId: Int, storeId: Int, type: String?) {
        eventLogger.trackEvent(
            "Reorder",
            "reorder",
            "ic62sg",
            bundleOf(
                KeyValuePair("order_id", orderId),
                KeyValuePair("store_id", storeId),
                KeyValuePair("type", type)
            )
        )
    }


    /**
     * Builds a profile map and hands it to cleverTap.onUserLogin. "Identity" and "Phone" both take
     * profile.phone.
     */
    fun onUserLogin(profile: Profile){
        val eventAttributes = java.util.HashMap<String, Any>()
        eventAttributes["Login Status"] = isLoggedIn();
        eventAttributes["Identity"] = profile.phone  ?: ""
        eventAttributes["First name"] =  profile.firstName  ?: ""
        eventAttributes["Last name"] =  profile.lastName ?: ""
        eventAttributes["Gender"] =  profile.gender  ?: ""
        // The birthdate is parsed to a Date with this pattern. SimpleDateFormat.parse throws on
        // text that does not match, and nothing here catches that.
        eventAttributes["DOB"] =  profile.birthdate?.let { SimpleDateFormat("yyyy-dd-MM", Locale.US).parse(it) }  ?: ""
        eventAttributes["Email"] =  profile.email ?: ""
        eventAttributes["Phone"] =  profile.phone ?: ""
        eventAttributes["Platform"] =  "Android"
        eventAttributes["Preferred language"] = LocaleManager.getInstance().getSavedLanguage() ?: ""
        val store = session.getSelectedStore()
        val storeName =  store?.nameEn ?: ""
        eventAttributes["Selected branch"] =  storeName
        // Any order type other than DELIVERY is reported as "PickUp".
        eventAttributes["Current service selected"] =  if (session.getOrderType() == OrderType.DELIVERY) session.getOrderType().translate() else "PickUp"
        // Copies the coordinates into locals so one null check covers both; location data is
        // attached only when both are set.
        val myLat = latitude
        val myLong = longitude
        if (myLat != null && myLong != null) {
            val bestLocation = Location(LocationManager.NETWORK_PROVIDER)
            bestLocation.latitude = latitude!!
            bestLocation.longitude = longitude!!
            cleverTap.setLocation(bestLocation)

            var cityState = ""
            // Geocoder lookups can throw. Any exception is logged, cityState stays empty, and the
            // login push still happens.
            try {
                val addresses =
                    Geocoder(AppController.instance, Locale.getDefault()).getFromLocation(
                        bestLocation.latitude,
                        bestLocation.longitude, 1
                    )
                if (addresses != null && addresses.isNotEmpty()) {
                    // Joins locality, admin area and country from the first result; a null part
                    // shows up as the text "null".
                    cityState =
                        addresses[0].locality + ", " + addresses[0].adminArea + ", " + addresses[0].countryName
                }
            } catch (e : Exception)
            {
                Logger.e(e, e.toString());
            }
            // City is set even when no address was found, as an empty string.
            eventAttributes["City"] = cityState
            eventAttributes["Location"] = "$latitude,$longitude"
        }
        cleverTap.onUserLogin(eventAttributes);
    }
    fun setPhoneNumber(phoneNumber: String?) {
        eventLogger.setUserProperties(bundleOf(KeyValuePair("phone_number", phoneNumber)))
    }

    /**
     * Unlike onUserLogin, this pushes the birthdate as the raw string and adds the Instagram and
     * Twitter handles; nulls become empty strings.
     */
    fun pushProfile(profile: Profile)
    {
        val profileMap = HashMap<String, Any>()
        profileMap["First name"] = profile.firstName ?:  ""
        profileMap["Last name"] = profile.lastName  ?:  ""
        profileMap["Gender"] = profile.gender ?:  ""
        profileMap["DOB"] = profile.birthdate ?: ""
        profileMap["Email"] = profile.email ?: ""
        profileMap["Instagram"] = profile.instagram ?: ""
        profileMap["Twitter"] = profile.twitter ?: ""
        cleverTap.pushProfile(profileMap);

    }

}
