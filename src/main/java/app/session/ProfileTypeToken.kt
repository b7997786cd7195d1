/*
 * Captures the Profile type for Gson through a TypeToken subclass.
 */
package app.session

import com.garritra.models.Profile

internal class ProfileTypeToken: com.google.gson.reflect.TypeToken<Profile>()
