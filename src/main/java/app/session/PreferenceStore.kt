/*
 * Wraps SharedPreferences with an in-memory cache for each value. Getters read a key once and keep
 * the result in a private field, and the setters shown here update the field and the stored
 * preference together. Store and address are kept as JSON and read through Gson with type tokens.
 * selectedOrder and the public nullable fields after it live only in memory, and timestamp and
 * count have no preference key in this class.
 */
package app.session

import android.content.SharedPreferences
import com.google.gson.Gson
import com.garritra.models.DeliveryAddress
import com.garritra.models.Order
import com.garritra.models.Store

class PreferenceStore(
    @JvmField val preferences: SharedPreferences,
    @JvmField val gson: Gson
) {

    /**
     * A null cache means "not loaded yet". If the key is missing or its JSON fails to parse, the
     * cache stays null and the preference is read and parsed again on every call.
     */
    fun getSelectedStore(): Store? {
        if (selectedStore == null) {
            var store: Store? = null
            val json = preferences.getString("SELECTED_STORE", null)
            if (json != null) {
                val token = StoreTypeToken()

                try {
                    store = gson.fromJson<Store>(json, token.type)
                } catch (e: Exception) {
                    // Bad JSON is passed to Timber.e and the method returns null instead of
                    // throwing.
                    timber.log.Timber.e(e)
                }
            }
            selectedStore = store
        }
        return selectedStore
    }

    /**
     * Uses the same lazy read as getSelectedStore, but for the SELECTED_ADDRESS key and
     * DeliveryAddressTypeToken.
     */
    fun getSelectedAddress(): DeliveryAddress? {
        if (selectedAddress == null) {
            var deliveryAddress: DeliveryAddress? = null
            val json = preferences.getString("SELECTED_ADDRESS", null)
            if (json != null) {
                val token = DeliveryAddressTypeToken()
                try {
                    deliveryAddress = gson.fromJson<DeliveryAddress>(json, token.type)
                } catch (e: Exception) {
                    timber.log.Timber.e(e)
                }

            }
            selectedAddress = deliveryAddress
        }
        return selectedAddress
    }

    /**
     * A null argument is cached as null but saved as false, so the memory and stored values differ
     * until the next write. apply saves asynchronously.
     */
    fun setLastOrderEvaluationNeeded(lastOrderEvaluationNeeded: Boolean?) {
        this.lastOrderEvaluationNeeded = lastOrderEvaluationNeeded
        preferences.edit().putBoolean("IS_LAST_ORDER_EVALUATED_NEEDED", lastOrderEvaluationNeeded ?: false).apply()
    }

    fun setEvaluationDialogNotDismissed(evaluationDialogNotDismissed: Boolean?) {
        this.evaluationDialogNotDismissed = evaluationDialogNotDismissed
        // A null argument is saved as true here, the opposite default from
        // setLastOrderEvaluationNeeded.
        preferences.edit().putBoolean("IS_LAST_ORDER_EVALUATION_DIALOG_NOT_DISMISSED", evaluationDialogNotDismissed ?: true).apply()
    }

    var timestamp: Long? = null

    var count: Int? = null

    private var selectedStore: Store? = null

    /**
     * Only a non-null result stays cached; when the key is absent, the next call reads preferences
     * again.
     */
    fun getSelectedLanguage(): String? {
        if (selectedLanguage == null) {
            selectedLanguage = preferences.getString("SELECTED_LANGUAGE", null)
        }
        return selectedLanguage
    }

    /**
     * Passing null caches null and writes a null string, which SharedPreferences treats as
     * removing the key.
     */
    fun setSelectedLanguage(selectedLanguage: String?) {
        this.selectedLanguage = selectedLanguage
        preferences.edit().putString("SELECTED_LANGUAGE", selectedLanguage).apply()
    }

    private var selectedLanguage: String? = null

    private var selectedAddress: DeliveryAddress? = null
    private var lastOrderEvaluationNeeded: Boolean? = null
    private var evaluationDialogNotDismissed: Boolean? = null
    /**
     * This field and the ones below are never written to preferences by this class, so each new
     * PreferenceStore starts with them null.
     */
    @JvmField var selectedOrder: Order? = null
    var splashPassed: Boolean? = null
    var welcomePassed: Boolean? = null
    var locationEntered: Boolean? = null
    var refreshNeeded: Boolean? = null
}
