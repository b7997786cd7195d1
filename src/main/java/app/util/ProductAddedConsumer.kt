package app.util

/** Handles a related item added to the cart (tracks it, reloads the cart): CallbackDispatcher's (CartViewModel, Product) form. */
typealias ProductAddedConsumer = app.callbacks2.CallbackDispatcher
