package lang

/** The same language check under the name CachedViewHolder uses. */
typealias LanguageUtils = app.system.FeatureFlags
