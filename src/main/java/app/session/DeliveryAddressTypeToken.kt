package app.session

import com.garritra.models.DeliveryAddress

/**
 * Fixes the DeliveryAddress type argument, whose b is passed to gson.fromJson.
 */
internal class DeliveryAddressTypeToken: mb.a_2<DeliveryAddress>()
