package com.garritra.ui.splash

/** SplashActivity's view of app.session.LocaleManager: the saved language, null while none is chosen. */
object LocaleManager {
    fun isLanguageSet(): String? = app.session.LocaleManager.getInstance().getSavedLanguage()
}
