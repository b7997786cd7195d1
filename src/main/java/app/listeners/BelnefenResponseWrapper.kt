package app.listeners

import com.garritra.models.BelnefenResponse
import reflection.TypeReference

/**
 * Empty subclass so the BelnefenResponse type argument is fixed in its declared supertype.
 */
class BelnefenResponseWrapper : TypeReference<BelnefenResponse>()
