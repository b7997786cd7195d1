package app.util

/** The key-value pair CommonUtils.toBundle takes, under the name AnalyticsTracker uses. */
typealias KeyValuePair<A, B> = app.core.KeyValuePair<A, B>
