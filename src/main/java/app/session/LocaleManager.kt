/*
 * Saves the user's chosen language in PreferenceStore and applies it to the JVM default locale and
 * to a context's resources. setLanguage saves first and then applies. applyLocale returns the
 * context untouched when the context is null or no language has been saved.
 */
package app.session

import android.content.Context
import android.content.res.Configuration
import android.os.Build
import android.os.LocaleList
import app.config.AppGlobals
import java.util.Locale

class LocaleManager(
    val preferences: PreferenceStore
) {

    companion object {

        /**
         * Built on first use from AppGlobals.instance's preferences and gson, so
         * AppGlobals.instance must be ready before getInstance is first called.
         */
        @get:JvmName("lazyInstance") private val instance: LocaleManager by lazy {
            LocaleManager(PreferenceStore(AppGlobals.instance.preferences, AppGlobals.instance.gson))
        }

        fun getInstance(): LocaleManager  {
            return instance
        }
    }

    fun getSavedLanguage(): String? {
        return preferences.getSelectedLanguage()
    }

    fun setLanguage(context: Context?, language: String?) {
        preferences.setSelectedLanguage(language)
        applyLocale(context)
    }

    fun applyLocale(context: Context?): Context? {
        if (context == null) {
            return context
        }
        // A saved language is required here; the string is used directly as the Locale language.
        val selectedLanguage = getSavedLanguage() ?: return context
        val newLocale = Locale(selectedLanguage)
        Locale.setDefault(newLocale)

        val res = context.resources
        // A copy of the current configuration is edited, so the live resources change only through
        // updateConfiguration below.
        val config = Configuration(res.configuration)
        config.setLocale(newLocale)
        config.setLayoutDirection(newLocale)
        // On API 24 and above, the locale list, including the process-wide default list, is
        // replaced by a list with a single entry.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            val localeList = LocaleList(newLocale)
            LocaleList.setDefault(localeList)
            config.setLocales(localeList)
            context.createConfigurationContext(config)
        }
        res.updateConfiguration(config, res.displayMetrics)

        return context
    }
}
