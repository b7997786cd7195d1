package app.session

import com.garritra.models.Order

/**
 * Fixes the Order type argument for later deserialization.
 */
internal class OrderTypeToken: mb.a_2<Order>()
