package base

/** The checkout screen's view model base: the shared store, cart, order and payment state. */
typealias BaseCheckoutViewModel = app.callbacks.CheckoutViewModel
