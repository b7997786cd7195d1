package app.common

/** The key-value pair CommonUtils.toBundle takes, under the name CategoryPageListener uses. */
typealias KeyValuePair<A, B> = app.core.KeyValuePair<A, B>
