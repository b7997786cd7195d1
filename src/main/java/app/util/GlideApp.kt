package app.util

/** The same Glide entry point under the name ItemListAdapter uses. */
typealias GlideApp = com.garritra.utils.GlideApp
