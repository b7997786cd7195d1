package app.creditcards

/** What a swipe on a saved card does. */
object SwipeCommands {
    const val TRASH = 1
}
