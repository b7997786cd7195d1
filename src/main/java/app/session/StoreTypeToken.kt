/*
 * Captures the Store type for Gson, for PreferenceStore.getSelectedStore.
 */
package app.session

import com.garritra.models.Store

internal class StoreTypeToken: com.google.gson.reflect.TypeToken<Store>()
