/*
 * Captures the DeliveryAddress type for Gson, for PreferenceStore.getSelectedAddress.
 */
package app.session

import com.garritra.models.DeliveryAddress

internal class DeliveryAddressTypeToken: com.google.gson.reflect.TypeToken<DeliveryAddress>()
