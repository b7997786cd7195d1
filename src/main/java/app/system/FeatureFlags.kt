package app.system

import java.util.Locale

/** Language switches: whether the app's current language (the default locale's) is the one named. */
object FeatureFlags {
    @JvmStatic
    fun isLanguage(language: String, ignoreCase: Boolean): Boolean = Locale.getDefault().language.equals(language, ignoreCase)

    @JvmStatic
    fun isEnabled(language: String, ignoreCase: Boolean): Boolean = isLanguage(language, ignoreCase)

    @JvmStatic
    fun isCurrentLanguage(language: String, ignoreCase: Boolean): Boolean = isLanguage(language, ignoreCase)
}
