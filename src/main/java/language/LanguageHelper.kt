package language

/** The same language check under the name CouponsActivity uses. */
typealias LanguageHelper = app.system.FeatureFlags
