package app.session

import android.content.SharedPreferences
import app.api.SessionStore
import app.config.AppGlobals
import com.garritra.models.DeliveryAddress
import com.garritra.models.Order
import com.garritra.models.OrderType
import com.garritra.models.PaymentType
import com.garritra.models.Profile
import com.garritra.models.Store
import session.TokenStorage

/**
 * The user's session: chosen branch or delivery address, order type, login state (the tokens live in
 * [tokenStorage], shared with SessionStore), profile and the evaluation and rate-dialog flags. Everything
 * but the loading flag is kept in the app's SharedPreferences. The callers name several members in more
 * than one way; each form reads the same state.
 */
class UserManager private constructor() {

    private val prefs: SharedPreferences get() = AppGlobals.preferences
    private val cache = HashMap<String, Any?>()

    @JvmField val preferenceStore = PreferenceStore(prefs, AppGlobals.gson)
    @JvmField val tokenStorage: TokenStorage = SessionStore.instance.value.tokenStorage
    val preferences = Preferences(prefs)

    class Preferences(val sharedPreferences: SharedPreferences) {
        var loyaltyPointSelectedAsDefault: Boolean? = null
    }

    @Suppress("UNCHECKED_CAST")
    private fun <T> read(key: String, type: Class<T>): T? = cache.getOrPut(key) {
        prefs.getString(key, null)?.let { runCatching { AppGlobals.gson.fromJson(it, type) }.getOrNull() }
    } as T?

    private fun write(key: String, value: Any?) {
        cache[key] = value
        prefs.edit().putString(key, value?.let { AppGlobals.gson.toJson(it) }).apply()
    }

    private fun flag(key: String, default: Boolean = false) = prefs.getBoolean(key, default)
    private fun setFlag(key: String, value: Boolean) = prefs.edit().putBoolean(key, value).apply()

    // Branch and delivery address

    fun saveStore(store: Store?) {
        write(SELECTED_STORE, store)
        if (store != null) setFlag(SELECTED_BEFORE, true)
    }

    fun setSelectedStore(store: Store?) = saveStore(store)
    fun getSelectedStore(): Store? = read(SELECTED_STORE, Store::class.java)
    fun selectedStore(): Store? = getSelectedStore()
    fun getStore(): Store? = getSelectedStore()
    val currentStore: Store? get() = getSelectedStore()

    fun setDeliveryAddress(address: DeliveryAddress?) {
        write(SELECTED_ADDRESS, address)
        if (address != null) setFlag(SELECTED_BEFORE, true)
    }

    fun getDeliveryAddress(): DeliveryAddress? = read(SELECTED_ADDRESS, DeliveryAddress::class.java)
    fun deliveryAddress(): DeliveryAddress? = getDeliveryAddress()
    fun selectedAddress(): DeliveryAddress? = getDeliveryAddress()

    /** The branch the menu, cart and favourites calls go to: the chosen one, else the address's. */
    fun storeId(): Int? = (getSelectedStore() ?: getDeliveryAddress()?.store)?.id
    val storeId: Int? get() = storeId()
    fun getBranchId(): Int? = storeId()
    fun getUserId(): Int? = storeId()
    val userId: Int? @JvmName("userIdValue") get() = storeId()
    fun currentUserId(): Int? = storeId()
    fun getUserIdOrNull(): Int? = storeId()

    fun getHasSelectedStoreBefore(): Boolean? = if (flag(SELECTED_BEFORE)) true else null

    /** 0 pick-up, 1 delivery; null until the user has chosen. */
    fun setMode(mode: Int) = prefs.edit().putInt(MODE, mode).apply()
    fun orderMode(): Int? = if (prefs.contains(MODE)) prefs.getInt(MODE, -1) else null
    val isLocalLogIn: Int? get() = orderMode()

    // Order type: delivery while the delivery mode is on, otherwise the last pick-up type placed

    fun getOrderType(): OrderType = if (orderMode() == 1) OrderType.DELIVERY
        else prefs.getString(ORDER_TYPE, null)?.let { runCatching { OrderType.valueOf(it) }.getOrNull() } ?: OrderType.TAKE_AWAY

    fun setOrderType(type: OrderType?) = prefs.edit().putString(ORDER_TYPE, type?.name).apply()
    val orderType: OrderType @JvmName("orderTypeValue") get() = getOrderType()
    fun orderType(): OrderType = getOrderType()
    fun getCurrentOrderType(): OrderType? = getOrderType()
    fun getSelectedOrderType(): OrderType? = getOrderType()

    // Login and profile

    fun isLoggedIn(): Boolean = !tokenStorage.getAccessToken().isNullOrEmpty()
    val isLoggedIn: Boolean @JvmName("loggedIn") get() = isLoggedIn()
    val isUserLoggedIn: Boolean get() = isLoggedIn()
    fun isPhoneRequired(): Boolean = isLoggedIn()

    fun setProfile(profile: Profile?) = write(PROFILE, profile)
    fun saveProfile(profile: Profile?) = setProfile(profile)
    fun setUser(profile: Profile?) = setProfile(profile)
    /** Pick-up's chooseStore passes null: a branch chosen for pick-up replaces the delivery address. */
    fun updateCustomer(address: DeliveryAddress?) = setDeliveryAddress(address)
    fun getProfile(): Profile? = read(PROFILE, Profile::class.java)
    fun getCurrentUser(): Profile? = getProfile()
    fun currentUser(): Profile? = getProfile()

    fun clearUserData() = logout()

    /** Forgets the tokens and everything tied to the user; branch, address, mode and language stay. */
    fun logout() {
        tokenStorage.saveTokens(null, null)
        setProfile(null)
        preferenceStore.selectedOrder = null
        prefs.edit().remove(LAST_ORDER).remove(ORDER_PLACED).remove(SHOW_REORDER)
            .remove(LAST_ORDER_EVALUATION_NEEDED).apply()
    }

    // Last order, reorder and evaluation

    fun getLastOrder(): Order? = preferenceStore.selectedOrder
        ?: prefs.getString(LAST_ORDER, null)?.let { runCatching { AppGlobals.gson.fromJson(it, Order::class.java) }.getOrNull() }

    fun setOrderPlaced(placed: Boolean) = setFlag(ORDER_PLACED, placed)
    val hasOrder: Boolean get() = flag(ORDER_PLACED)
    fun setShowReorder(show: Boolean) = setFlag(SHOW_REORDER, show)
    fun isReorderEnabled(): Boolean = flag(SHOW_REORDER, true) // shown until the user closes it or it is used

    /** Evaluations are asked for from logged-in users only. */
    fun canPromptEvaluation(): Boolean = isLoggedIn()
    fun setPendingEvaluation(pending: Boolean) = setLastOrderEvaluationPending(pending)

    fun setLastOrderEvaluationPending(pending: Boolean) {
        preferenceStore.setLastOrderEvaluationNeeded(pending)
        // A new pending evaluation brings the dialog back.
        if (pending) preferenceStore.setEvaluationDialogNotDismissed(true)
    }

    val isLastOrderEvaluationNeeded: Boolean get() = flag(LAST_ORDER_EVALUATION_NEEDED)
    val evaluationDialogNotDismissed: Boolean get() = flag(EVALUATION_DIALOG_NOT_DISMISSED, true)
    fun setEvaluationDialogNotDismissed(notDismissed: Boolean) = preferenceStore.setEvaluationDialogNotDismissed(notDismissed)

    val shouldShowRateDialog: Boolean get() = flag(SHOW_RATE_DIALOG, true)
    fun setShouldShowRateDialog(show: Boolean) = setFlag(SHOW_RATE_DIALOG, show)

    var lastDateOfRateDialog: Long?
        get() = if (prefs.contains(RATE_DIALOG_DATE)) prefs.getLong(RATE_DIALOG_DATE, 0) else null
        set(value) = prefs.edit().apply { if (value == null) remove(RATE_DIALOG_DATE) else putLong(RATE_DIALOG_DATE, value) }.apply()

    // Payment choices and screen state

    val isEwalletSelected: Boolean get() = getProfile()?.paymentType == PaymentType.EWALLET
    fun updateApplePaySelectedFlag(isApplePay: Boolean) = setFlag(APPLE_PAY_SELECTED, isApplePay)
    fun isInboxEnabled(): Boolean = isLoggedIn()

    private var loading = false
    fun isLoading(): Boolean = loading
    fun setLoading(loading: Boolean) { this.loading = loading }

    /** Reads the current value of a session field each time it is asked. */
    fun interface Current<T> {
        fun current(): T
    }

    companion object {
        private const val SELECTED_STORE = "SELECTED_STORE"
        private const val SELECTED_ADDRESS = "SELECTED_ADDRESS"
        private const val SELECTED_BEFORE = "HAS_SELECTED_STORE_BEFORE"
        private const val MODE = "SELECTED_MODE"
        private const val ORDER_TYPE = "ORDER_TYPE"
        private const val PROFILE = "PROFILE"
        private const val LAST_ORDER = "last_order"
        private const val ORDER_PLACED = "ORDER_PLACED"
        private const val SHOW_REORDER = "SHOW_REORDER"
        private const val LAST_ORDER_EVALUATION_NEEDED = "IS_LAST_ORDER_EVALUATED_NEEDED"
        private const val EVALUATION_DIALOG_NOT_DISMISSED = "IS_LAST_ORDER_EVALUATION_DIALOG_NOT_DISMISSED"
        private const val SHOW_RATE_DIALOG = "SHOULD_SHOW_RATE_DIALOG"
        private const val RATE_DIALOG_DATE = "LAST_DATE_OF_RATE_DIALOG"
        private const val APPLE_PAY_SELECTED = "APPLE_PAY_SELECTED"

        @JvmField val instance = UserManager()

        @JvmStatic fun getInstance(): UserManager = instance

        val session = Current { instance.getLastOrder() }
        val orderType = Current { instance.getOrderType() }
        val selectedStore: Store? get() = instance.getSelectedStore()
    }
}
