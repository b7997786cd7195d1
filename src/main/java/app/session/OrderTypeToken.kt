/*
 * Captures the Order type for Gson through a TypeToken subclass.
 */
package app.session

import com.garritra.models.Order

internal class OrderTypeToken: com.google.gson.reflect.TypeToken<Order>()
